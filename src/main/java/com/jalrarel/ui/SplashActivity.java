/*
 * Opening screen that plays an animated splash and then routes to the home or login screen. For
 * the channel checked through ChannelUtils, a user who has not agreed to the protocols first sees
 * a non-cancelable consent dialog: agreeing starts the animation, declining exits the app. When
 * Glide has the GIF ready, mHandler is sent MESSAGE_SUCCESS after a delay based on the frame
 * count, and handling it runs enterHomePage. That step seeds the notification ignore list on first
 * launch, then picks the next activity from login state.
 */
package com.jalrarel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrarel.app.notification.IgnoreList;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.login.LoginActivity;
import com.jalrarel.utils.ChannelUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SpMannager;

import java.util.HashSet;
import java.util.List;

/**
 * 类描述：启动屏
 */
public class SplashActivity extends AppCompatActivity {

    private ImageView mSplash;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before showPermissionTips, which builds the dialog, the inflater and the protocol
        // intents from this context.
        mContext = this;
        View view = View.inflate(this, R.layout.activity_splash, null);
        setContentView(view);
        mSplash = view.findViewById(R.id.splash);
        if (ChannelUtils.isHiwatch() && !SpMannager.isAgreeProtocol()) {
            showPermissionTips();
        } else {
            startGifAnim();
        }
    }

    private void startGifAnim() {
        // Loaded as a GIF so the listener receives a GifDrawable, whose frame count sets how long
        // the splash stays.
        Glide.with(this).asGif().load(R.drawable.splash).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model,
                                        Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false leaves Glide's default failure handling in place; only
                // onResourceReady posts the message that leads onward.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model,
                                           Target<GifDrawable> target, DataSource dataSource,
                                           boolean isFirstResource) {
                // The delay is the frame count times 50 ms; for example, 40 frames give 2000 ms.
                // Returning false lets Glide still set the drawable on mSplash.
                mHandler.sendEmptyMessageDelayed(MESSAGE_SUCCESS, (long) resource.getFrameCount() * 50);
                return false;
            }
        }).into(mSplash);
    }

    /**
     * 进入主页
     */
    private void enterHomePage() {
        defalutCloseAppNotification();
        nextOperation();
        finish();
    }

    /**
     * 默认关闭app通知
     */
    private void defalutCloseAppNotification() {
        // FIRST_LAUNCH defaults to true and is set to false right away, so the seeding below runs
        // once, even if the package list comes back null.
        Boolean isFitstRun = SPUtils.getInstance().getBoolean("FIRST_LAUNCH", true);
        if (isFitstRun) {
            SPUtils.getInstance().put("FIRST_LAUNCH", false);
            PackageManager pm = this.getPackageManager();
            List<PackageInfo> packinfos = pm.getInstalledPackages(0);
            if (packinfos != null) {
                HashSet<String> systemApps = IgnoreList.getInstance().getDefalutOnList();
                for (PackageInfo info : packinfos) {
                    // Every installed package outside the default-on set is added to the ignore
                    // list; packages in that set are left out. The list is saved once, after the
                    // whole loop.
                    if (!systemApps.contains(info.packageName)) {
                        IgnoreList.getInstance().addIgnoreItem(info.packageName);
                    }
                }
                IgnoreList.getInstance().saveIgnoreList();
            }
        }
    }

    /**
     * 下一步操作
     */
    private void nextOperation() {
        Intent intent;
        if (isDerectJumpHomePage()) {// 直接跳转主页
            intent = new Intent(SplashActivity.this, HomeActivity.class);
        } else {
            intent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        startActivity(intent);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 是否直接跳转到首页
     */
    private boolean isDerectJumpHomePage() {
        // Either a logged-in state from DBHelper or the skip flag from MySPUtils is enough to go
        // straight to HomeActivity.
        if (DBHelper.isLogin() || (MySPUtils.isSkip())) {
            return true;
        }
        return false;
    }

    private Context mContext;
    //成功标识
    private final int MESSAGE_SUCCESS = 1;


    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it uses the main looper and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    enterHomePage();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Back is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    public void showPermissionTips() {
        try {
            // Not cancelable, so the dialog closes only through its two buttons.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            // Shown before the custom view is added and searched, since the dialog's window
            // content exists only once it is shown.
            dialog.show();
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            final View bgView = mLayoutInflater.inflate(R.layout.layout_dialog_permission, null);
            dialog.addContentView(bgView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            TextView tvContent = dialog.findViewById(R.id.tv_content);
            String protocol = "《" + getString(R.string.user_protocol) + "》";
            String privateProtocol = "《" + getString(R.string.private_protocol) + "》";
            // Each protocol name is wrapped in 《 》 and placed into the template. indexOf then
            // finds where each wrapped name landed, and the span covers exactly its length; for
            // example, a four-character name gives a six-character span. If the same text appears
            // more than once, the first match gets the span.
            SpannableString spannableString = new SpannableString(getString(R.string.permission_tips_content, protocol, privateProtocol));
            int index = spannableString.toString().indexOf(protocol);
            int end = index + protocol.length();
            spannableString.setSpan(new ClickableSpan() {
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(mContext, UserProtocolActivity.class);
                    // true opens the user agreement page in UserProtocolActivity; the second span
                    // passes false for the privacy page.
                    intent.putExtra("isUserProtocol", true);
                    ActivityUtils.startActivity(intent);
                }
            }, index, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int index1 = spannableString.toString().indexOf(privateProtocol);
            int end1 = index1 + privateProtocol.length();
            spannableString.setSpan(new ClickableSpan() {
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(mContext, UserProtocolActivity.class);
                    intent.putExtra("isUserProtocol", false);
                    ActivityUtils.startActivity(intent);
                }
            }, index1, end1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannableString);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            dialog.findViewById(R.id.cancel_button).setOnClickListener(v -> {
                dialog.dismiss();
                // Declining closes the dialog and exits the app without storing any choice, so the
                // dialog returns on the next launch.
                AppUtils.exitApp();
            });
            dialog.findViewById(R.id.confirm_button).setOnClickListener(v -> {
                // The agreement is stored before the animation starts, so the next launch skips
                // this dialog.
                SpMannager.setAgreeProtocol();
                dialog.dismiss();
                startGifAnim();
            });
            Window window = dialog.getWindow();
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attr = window.getAttributes();
            // 95% of the display width, centered; for example, 1080 px gives 1026 px.
            attr.width = (int) (display.getWidth() * 0.95);
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
        }catch (Exception e){
            // If anything in building the dialog throws, the app moves straight to enterHomePage
            // without the consent step or the animation.
            enterHomePage();
        }
    }
}
