/*
 * Provides only a layout for the friend-group page; initData and initListener are empty, so the
 * page shows just what fragment_friends_group contains.
 */
package com.jalrarel.ui.speak.fragment;

import android.os.Bundle;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;

/**
 * 好友分组
 */
public class FriendsGroupFragment extends NewBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_friends_group;
    }

    public static NewBaseFragment newInstance() {
        FriendsGroupFragment fragment = new FriendsGroupFragment();
        return fragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener() {

    }
}
