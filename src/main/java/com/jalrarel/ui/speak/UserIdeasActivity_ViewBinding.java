/*
 * Binds the activity's recylist field to the RecyclerView with that id when constructed, and sets
 * it back to null on unbind.
 */
package com.jalrarel.ui.speak;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class UserIdeasActivity_ViewBinding implements Unbinder {
  private UserIdeasActivity target;

  public UserIdeasActivity_ViewBinding(UserIdeasActivity target) {
    // With only the activity given, the lookup searches its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public UserIdeasActivity_ViewBinding(UserIdeasActivity target, View source) {
    this.target = target;

    target.recylist = Utils.findRequiredViewAsType(source, R.id.recylist, "field 'recylist'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserIdeasActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recylist = null;
  }
}
