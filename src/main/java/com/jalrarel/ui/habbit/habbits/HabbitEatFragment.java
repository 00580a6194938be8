/*
 * Passes 1 to HabbitTypeFragment, which keeps the DBHelper habit configs of that type. newInstance
 * just constructs it.
 */
package com.jalrarel.ui.habbit.habbits;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 饮食：服务器习惯配置中 type 为 1 的预设习惯
 */
public class HabbitEatFragment extends HabbitTypeFragment {

    public HabbitEatFragment() {
        super(1);
    }

    public static NewBaseFragment newInstance() {
        return new HabbitEatFragment();
    }
}
