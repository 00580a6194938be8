/*
 * Passes 3 to HabbitTypeFragment, which keeps the habit configs from DBHelper whose type matches.
 * newInstance only calls the no-argument constructor.
 */
package com.jalrarel.ui.habbit.habbits;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 饮水：服务器习惯配置中 type 为 3 的预设习惯
 */
public class HabbitDrinksFragment extends HabbitTypeFragment {

    public HabbitDrinksFragment() {
        super(3);
    }

    public static NewBaseFragment newInstance() {
        return new HabbitDrinksFragment();
    }
}
