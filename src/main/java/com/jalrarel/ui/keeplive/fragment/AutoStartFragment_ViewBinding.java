/*
 * Connects an AutoStartFragment to its inflated view. The constructor looks up the required
 * btn_click1 view and routes its clicks through a DebouncingOnClickListener to onClick(), and
 * unbind drops those references.
 */
package com.jalrarel.ui.keeplive.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class AutoStartFragment_ViewBinding implements Unbinder {
  private AutoStartFragment target;

  private View btnClick1View;

  public AutoStartFragment_ViewBinding(final AutoStartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_click1, "method 'onClick'");
    btnClick1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws, so the fragment must unbind
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnClick1View.setOnClickListener(null);
    btnClick1View = null;
  }
}
