/*
 * Binds the list screen's swipe recycler and toolbar text view into the activity's fields and
 * nulls them in unbind; neither view gets a listener here.
 */
package com.jalrarel.ui.habbit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class HealthHabbitListActivity_ViewBinding implements Unbinder {
  private HealthHabbitListActivity target;

  public HealthHabbitListActivity_ViewBinding(HealthHabbitListActivity target) {
    // Searches the whole window by using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitListActivity_ViewBinding(HealthHabbitListActivity target, View source) {
    this.target = target;

    target.mHabbitList = Utils.findRequiredViewAsType(source, R.id.habbit_list, "field 'mHabbitList'", SwipeMenuRecyclerView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthHabbitListActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHabbitList = null;
    target.mTvFinish = null;
  }
}
