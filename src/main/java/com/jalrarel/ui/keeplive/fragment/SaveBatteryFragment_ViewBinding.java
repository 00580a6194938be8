/*
 * Wires a SaveBatteryFragment to its layout. The constructor requires the btn_click1 view, keeps
 * it, and forwards debounced clicks to onClick(); unbind removes the listener and nulls the stored
 * view and target.
 */
package com.jalrarel.ui.keeplive.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class SaveBatteryFragment_ViewBinding implements Unbinder {
  private SaveBatteryFragment target;

  private View btnClick1View;

  public SaveBatteryFragment_ViewBinding(final SaveBatteryFragment target, View source) {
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
    // Calling unbind twice throws IllegalStateException, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    btnClick1View.setOnClickListener(null);
    btnClick1View = null;
  }
}
