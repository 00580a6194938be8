/*
 * Connects AddUserActivity to its layout. The constructor looks up three required views, stores
 * the search view on the target, and gives each view a debouncing click listener that forwards to
 * target.onClick. unbind reverses this and may run only once; a second call throws
 * IllegalStateException.
 */
package com.jalrarel.ui.speak;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jalrarel.legend.bt.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  /**
   * Held only so that unbind can remove this view's listener.
   */
  private View searchViewClickable;

  private View inputFriendIdAddView;

  private View qrcodeView;

  /**
   * Uses the window's decor view as the root for lookups, so the activity's content view must
   * already be set.
   */
  public AddUserActivity_ViewBinding(AddUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.searchView, "field 'searchView' and method 'onClick'");
    target.searchView = Utils.castView(view, R.id.searchView, "field 'searchView'", SearchView.class);
    searchViewClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_input_friend_id_add, "method 'onClick'");
    inputFriendIdAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qrcode, "method 'onClick'");
    qrcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // Because target is nulled first, the next call finds it null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;

    // Clearing the listeners also drops the references they hold to the activity.
    searchViewClickable.setOnClickListener(null);
    searchViewClickable = null;
    inputFriendIdAddView.setOnClickListener(null);
    inputFriendIdAddView = null;
    qrcodeView.setOnClickListener(null);
    qrcodeView = null;
  }
}
