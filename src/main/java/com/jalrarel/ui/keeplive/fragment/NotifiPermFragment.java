/*
 * A tab page whose btn_click1 click checks notification permission. If NotificationUtil reports
 * notifications off, it opens the push settings through NotificationUtil.openPush; otherwise it
 * only shows a toast saying they are already on.
 */
package com.jalrarel.ui.keeplive.fragment;

import android.os.Bundle;

import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.utils.NotificationUtil;

public class NotifiPermFragment extends NewBaseFragment {


    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public static NewBaseFragment newInstance() {

        return new NotifiPermFragment();
    }

    @OnClick({R.id.btn_click1})
    public void onClick() {
        if(!NotificationUtil.isNotificationEnabled(getActivity())){
            NotificationUtil.openPush(getActivity());
        }else{
            ToastUtils.showShort(R.string.app_notifi_opened);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_keep_live_notifi_permi;
    }

}
