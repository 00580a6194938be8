/*
 * Stores the recycler view found under the given root in HabbitTypeFragment's field, and unbind
 * nulls it again, throwing if called a second time.
 */
package com.jalrarel.ui.habbit.habbits;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class HabbitTypeFragment_ViewBinding implements Unbinder {
  private HabbitTypeFragment target;

  @UiThread
  public HabbitTypeFragment_ViewBinding(HabbitTypeFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabbitTypeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
