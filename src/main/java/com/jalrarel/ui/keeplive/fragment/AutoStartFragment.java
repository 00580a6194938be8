/*
 * A tab page whose only action is a click on btn_click1, which passes the hosting activity to
 * KeepLiveUtils.goKeepLiveSetting. Its init hooks are empty, and newInstance returns a fresh
 * instance.
 */
package com.jalrarel.ui.keeplive.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.utils.KeepLiveUtils;

public class AutoStartFragment extends NewBaseFragment {


    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public static NewBaseFragment newInstance() {

        return new AutoStartFragment();
    }

    @OnClick({R.id.btn_click1})
    public void onClick() {
        KeepLiveUtils.goKeepLiveSetting(getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_keep_live_auto_start;
    }

}
