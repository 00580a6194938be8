/*
 * Finds the email and password fields and the WeChat image button under the login screen's root.
 * It attaches debouncing click listeners that call the matching LoginActivity handlers. Each
 * clickable view is also kept in a field here, because only one of them is stored on the activity
 * and unbind must reach all seven to detach their listeners. unbind nulls the activity's fields
 * first, then removes each listener and drops the kept view.
 */
package com.jalrarel.ui.login;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.PasswordEditText;
import com.jalrarel.ui.widget.XEditText;

/**
 * Wires the two input fields, the WeChat button and the seven click handlers into LoginActivity.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These seven view fields are written in the constructor and read only by unbind.
   */
  private View viewTvForgetPwd;

  private View viewBtnLogin;

  private View viewImgBtnLoginWechat;

  private View viewImgBtnLoginFb;

  private View viewImgBtnLoginTw;

  private View viewTvRegister;

  private View viewTvSkip;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edt_email_addr, "field 'mEdtEmailAddr'", XEditText.class);
    target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", PasswordEditText.class);
    // Only a handler is bound for this view and the activity has no field for it, so
    // viewTvForgetPwd is its only reference.
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onMTvForgetPwdClicked'");
    viewTvForgetPwd = view;
    // A tap that comes before the main thread has run the reset posted by the previous click is
    // ignored, so a burst of taps calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvForgetPwdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onMBtnLoginClicked'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnLoginClicked();
      }
    });
    // The WeChat button is both cast into mImgBtnLoginWechat and given a handler, and castView
    // throws if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.img_btn_login_wechat, "field 'mImgBtnLoginWechat' and method 'onMImgBtnLoginWechatClicked'");
    target.mImgBtnLoginWechat = Utils.castView(view, R.id.img_btn_login_wechat, "field 'mImgBtnLoginWechat'", ImageButton.class);
    viewImgBtnLoginWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBtnLoginWechatClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_fb, "method 'onMImgBtnLoginFbClicked'");
    viewImgBtnLoginFb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBtnLoginFbClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_login_tw, "method 'onMImgBtnLoginTwClicked'");
    viewImgBtnLoginTw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBtnLoginTwClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onMTvRegisterClicked'");
    viewTvRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRegisterClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_skip, "method 'onMTvSkipClicked'");
    viewTvSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvSkipClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The first call nulled target, so a repeat call throws here before touching any listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmailAddr = null;
    target.mEdtPwd = null;
    // Only these three activity fields are cleared, because the other clickable views were never
    // assigned to the activity.
    target.mImgBtnLoginWechat = null;

    // Listener removal goes through the views kept in this class, because the activity fields were
    // nulled just above.
    viewTvForgetPwd.setOnClickListener(null);
    viewTvForgetPwd = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewImgBtnLoginWechat.setOnClickListener(null);
    viewImgBtnLoginWechat = null;
    viewImgBtnLoginFb.setOnClickListener(null);
    viewImgBtnLoginFb = null;
    viewImgBtnLoginTw.setOnClickListener(null);
    viewImgBtnLoginTw = null;
    viewTvRegister.setOnClickListener(null);
    viewTvRegister = null;
    viewTvSkip.setOnClickListener(null);
    viewTvSkip = null;
  }
}
