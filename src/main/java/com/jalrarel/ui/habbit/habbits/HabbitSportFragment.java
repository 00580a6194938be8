/*
 * Passes 2 to HabbitTypeFragment, which keeps the DBHelper habit configs of that type. newInstance
 * just constructs it.
 */
package com.jalrarel.ui.habbit.habbits;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 运动：服务器习惯配置中 type 为 2 的预设习惯
 */
public class HabbitSportFragment extends HabbitTypeFragment {

    public HabbitSportFragment() {
        super(2);
    }

    public static NewBaseFragment newInstance() {
        return new HabbitSportFragment();
    }
}
