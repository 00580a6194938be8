/*
 * Binds this activity's two views. The constructor finds the finish text and the name input by id
 * under the given root view (by default the window's decor view) and assigns them to the activity
 * fields; it fails if either view is missing or has the wrong type. unbind nulls both fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.jalrarel.ui.habbit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.XEditText;

public class HealthHabbitCreateActivity_ViewBinding implements Unbinder {
  private HealthHabbitCreateActivity target;

  public HealthHabbitCreateActivity_ViewBinding(HealthHabbitCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitCreateActivity_ViewBinding(HealthHabbitCreateActivity target, View source) {
    this.target = target;

    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mEdtInputHname = Utils.findRequiredViewAsType(source, R.id.edt_input_hname, "field 'mEdtInputHname'", XEditText.class);
  }

  @Override
  public void unbind() {
    HealthHabbitCreateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvFinish = null;
    target.mEdtInputHname = null;
  }
}
