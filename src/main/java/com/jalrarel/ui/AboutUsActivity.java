/*
 * Shows the app version in the about screen and opens UserProtocolActivity for either the user
 * agreement or the privacy policy. NewBaseActivity has already bound the layout before initData
 * and initListener run.
 */
package com.jalrarel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.jalrarel.legend.bt.R;

/**
 * 关于：应用名、版本号，用户协议和隐私政策入口
 */
public class AboutUsActivity extends NewBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.about_us);
        TextView tvVersion = findViewById(R.id.tv_version);
        // The installed version name is formatted into the version_name string resource.
        tvVersion.setText(getString(R.string.version_name, AppUtils.getAppVersionName()));
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_user_protocol).setOnClickListener(v -> enterProtocol(true));
        findViewById(R.id.tv_private_protocol).setOnClickListener(v -> enterProtocol(false));
    }

    private void enterProtocol(boolean isUserProtocol) {
        Intent intent = new Intent(mContext, UserProtocolActivity.class);
        // The same screen serves both documents: true selects the user agreement, false the
        // privacy policy.
        intent.putExtra("isUserProtocol", isUserProtocol);
        ActivityUtils.startActivity(intent);
    }
}
