/*
 * Finds the fragment's swipe-menu list and pull-to-refresh layout inside the given view and stores
 * them in its fields. Unbind sets both back to null and throws if called a second time.
 */
package com.jalrarel.ui.speak.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class FriendsFragment_ViewBinding implements Unbinder {
  private FriendsFragment target;

  /**
   * There is no one-argument form here, so the caller must pass the fragment's root view.
   */
  public FriendsFragment_ViewBinding(FriendsFragment target, View source) {
    this.target = target;

    target.recyclerFriends = Utils.findRequiredViewAsType(source, R.id.recycler_friends, "field 'recyclerFriends'", SwipeMenuRecyclerView.class);
    target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerFriends = null;
    target.swiperefresh = null;
  }
}
