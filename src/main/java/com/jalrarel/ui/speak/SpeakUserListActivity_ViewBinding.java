/*
 * Fills the annotated view fields of SpeakUserListActivity from a root view and clears them again
 * in unbind. Each lookup is required and typed: a missing id, or a view of another class, makes
 * the constructor throw with the field name in the message. No listeners are set here; the
 * activity wires its own in initListener. unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.jalrarel.ui.speak;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;

public class SpeakUserListActivity_ViewBinding implements Unbinder {
  private SpeakUserListActivity target;

  /**
   * The decor view covers the whole window, so lookups reach the toolbar as well as the content
   * views.
   */
  public SpeakUserListActivity_ViewBinding(SpeakUserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SpeakUserListActivity_ViewBinding(SpeakUserListActivity target, View source) {
    this.target = target;

    // Each call returns the view already cast to the requested class, so the assignment needs no
    // cast of its own.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.toolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'toolbarBack'", RelativeLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", RxRunTextView.class);
    target.imgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'imgLeft'", ImageView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.imgBtnRight = Utils.findRequiredViewAsType(source, R.id.img_btn_right, "field 'imgBtnRight'", ImageButton.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SpeakUserListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at once instead of touching
    // the activity again.
    this.target = null;

    // From here on each of these fields is null, so the activity must not use them after
    // unbinding.
    target.imgBack = null;
    target.toolbarBack = null;
    target.toolbarTitle = null;
    target.imgLeft = null;
    target.imgRight = null;
    target.imgBtnRight = null;
    target.tvFinish = null;
    target.toolbar = null;
    target.searchView = null;
    target.tablayout = null;
    target.fragmentContainer = null;
  }
}
