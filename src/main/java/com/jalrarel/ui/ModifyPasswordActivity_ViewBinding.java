/*
 * Connects ModifyPasswordActivity to its layout in the ButterKnife binding style. The constructor
 * looks up the two password fields and attaches debounced click listeners that call the OK and
 * forget-password handlers. unbind undoes all of it.
 */
package com.jalrarel.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View viewBtnOk;

  private View viewTvForgetPsd;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Binds against the activity window's decor view, so the activity's content must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtOldPsd = Utils.findRequiredViewAsType(source, R.id.edt_old_psd, "field 'mEdtOldPsd'", EditText.class);
    target.mEdtNewPsd = Utils.findRequiredViewAsType(source, R.id.edt_new_psd, "field 'mEdtNewPsd'", EditText.class);
    // The description string appears only in the exception text if the required view is missing.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onMBtnOkClicked'");
    viewBtnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMBtnOkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_psd, "method 'onForgetPsdClicked'");
    viewTvForgetPsd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPsdClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind call fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtOldPsd = null;
    target.mEdtNewPsd = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that point back at the activity.
    viewBtnOk.setOnClickListener(null);
    viewBtnOk = null;
    viewTvForgetPsd.setOnClickListener(null);
    viewTvForgetPsd = null;
  }
}
