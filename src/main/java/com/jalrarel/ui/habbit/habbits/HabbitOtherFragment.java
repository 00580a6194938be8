/*
 * Passes 9 to HabbitTypeFragment, which keeps the DBHelper habit configs of that type. newInstance
 * just constructs it.
 */
package com.jalrarel.ui.habbit.habbits;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 其他：服务器习惯配置中 type 为 9 的预设习惯
 */
public class HabbitOtherFragment extends HabbitTypeFragment {

    public HabbitOtherFragment() {
        super(9);
    }

    public static NewBaseFragment newInstance() {
        return new HabbitOtherFragment();
    }
}
