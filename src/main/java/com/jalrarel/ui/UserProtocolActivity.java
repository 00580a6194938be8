package com.jalrarel.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.LanguageUtils;

/**
 * Shows the user agreement or the privacy page in the WebView, choosing the Chinese or English
 * page by app language.
 */
public class UserProtocolActivity extends NewBaseActivity {

    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // isUserProtocol picks the user agreement, otherwise the privacy page.
        String page = getIntent().getBooleanExtra("isUserProtocol", false) ? "protocol" : "privacy";
        if (LanguageUtils.isZh()) {
            mWebview.loadUrl("https://app.vendor.example/public/" + page + "_cn.html");
        } else {
            mWebview.loadUrl("https://app.vendor.example/public/" + page + "_en.html");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_protocol;
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped before super.onDestroy so no page load continues after the activity
        // is gone.
        mWebview.stopLoading();
        super.onDestroy();
    }

    @OnClick({R.id.img_back})
    public void onMImgBackClicked() {
        onBackPressed();
    }
}
