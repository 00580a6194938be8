/*
 * Binds the fragment's mRecyclerView field to the RecyclerView with id RecyclerView under the
 * given root view, and unbind sets that field back to null. unbind clears its own target first, so
 * a second call throws IllegalStateException.
 */
package com.jalrarel.ui.clockDial.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class ClockDialMoRenFragment_ViewBinding implements Unbinder {
  private ClockDialMoRenFragment target;

  @UiThread
  public ClockDialMoRenFragment_ViewBinding(ClockDialMoRenFragment target, View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the id is missing or the view is not a
    // RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.RecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClockDialMoRenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
