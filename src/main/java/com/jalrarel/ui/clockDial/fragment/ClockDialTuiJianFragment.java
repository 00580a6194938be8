/*
 * A server watch-theme list whose item clicks request details with the custom-theme flag set to
 * true.
 */
package com.jalrarel.ui.clockDial.fragment;

import com.jalrarel.ui.NewBaseFragment;

/**
 * 推荐表盘
 */
public class ClockDialTuiJianFragment extends BaseClockDialFragment {

    public ClockDialTuiJianFragment() {
        super(true);
    }

    public static NewBaseFragment newInstance() {
        return new ClockDialTuiJianFragment();
    }
}
