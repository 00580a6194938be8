/*
 * Binds ForgetPsdActivity's email field, send button and "already sent" text to views in its
 * layout, and routes debounced send-button clicks to onViewClicked(). The single-argument
 * constructor searches from the window's decor view. unbind nulls every bound field and removes
 * the click listener.
 */
package com.jalrarel.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.XEditText;

public class ForgetPsdActivity_ViewBinding implements Unbinder {
  private ForgetPsdActivity target;

  private View btnSendPwdView;

  public ForgetPsdActivity_ViewBinding(ForgetPsdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPsdActivity_ViewBinding(final ForgetPsdActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtEmailAddr = Utils.findRequiredViewAsType(source, R.id.edt_email_addr, "field 'mEdtEmailAddr'", XEditText.class);
    // One lookup serves both the mBtnSendPwd field and the click handler; castView then checks
    // that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btn_send_pwd, "field 'mBtnSendPwd' and method 'onViewClicked'");
    target.mBtnSendPwd = Utils.castView(view, R.id.btn_send_pwd, "field 'mBtnSendPwd'", Button.class);
    btnSendPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvAlreadySendPsd = Utils.findRequiredViewAsType(source, R.id.tv_already_send_psd, "field 'mTvAlreadySendPsd'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgetPsdActivity target = this.target;
    // Copying target into a local before nulling the field lets the assignments below still reach
    // the activity; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtEmailAddr = null;
    target.mBtnSendPwd = null;
    target.mTvAlreadySendPsd = null;

    btnSendPwdView.setOnClickListener(null);
    btnSendPwdView = null;
  }
}
