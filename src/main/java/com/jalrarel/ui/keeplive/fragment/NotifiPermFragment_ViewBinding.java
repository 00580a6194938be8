/*
 * Binds a NotifiPermFragment to its view. The required btn_click1 view is looked up, with the
 * "method 'onClick'" text naming it if the lookup fails, and its clicks are debounced and
 * forwarded to onClick().
 */
package com.jalrarel.ui.keeplive.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class NotifiPermFragment_ViewBinding implements Unbinder {
  private NotifiPermFragment target;

  private View btnClick1View;

  public NotifiPermFragment_ViewBinding(final NotifiPermFragment target, View source) {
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
    // Clearing target first makes any later unbind throw instead of detaching twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnClick1View.setOnClickListener(null);
    btnClick1View = null;
  }
}
