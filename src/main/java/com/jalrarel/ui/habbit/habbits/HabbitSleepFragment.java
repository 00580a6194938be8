/*
 * Passes 4 to HabbitTypeFragment, which keeps the DBHelper habit configs of that type. newInstance
 * just constructs it.
 */
package com.jalrarel.ui.habbit.habbits;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 睡眠：服务器习惯配置中 type 为 4 的预设习惯
 */
public class HabbitSleepFragment extends HabbitTypeFragment {

    public HabbitSleepFragment() {
        super(4);
    }

    public static NewBaseFragment newInstance() {
        return new HabbitSleepFragment();
    }
}
