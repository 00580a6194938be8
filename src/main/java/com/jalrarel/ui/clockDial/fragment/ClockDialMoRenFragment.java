/*
 * A server watch-theme list whose item clicks request details with the custom-theme flag false.
 */
package com.jalrarel.ui.clockDial.fragment;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 默认表盘
 */
public class ClockDialMoRenFragment extends BaseClockDialFragment {

    public ClockDialMoRenFragment() {
        super(false);
    }

    public static NewBaseFragment newInstance() {
        return new ClockDialMoRenFragment();
    }
}
