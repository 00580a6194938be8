/*
 * Finds each view field of ClockDialListActivity by id, checks its type, and routes clicks on the
 * back image to onMImgBackClicked. unbind reverses this: it clears the fields, removes the click
 * listener, and refuses a second call.
 */
package com.jalrarel.ui.clockDial;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.RxRunTextView;

public class ClockDialListActivity_ViewBinding implements Unbinder {
  private ClockDialListActivity target;

  private View imgBackView;

  /**
   * Binds against the activity's decor view, so every id is searched in the whole window.
   */
  public ClockDialListActivity_ViewBinding(ClockDialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockDialListActivity_ViewBinding(final ClockDialListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the description text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'onMImgBackClicked'");
    target.mImgBack = Utils.castView(view, R.id.img_back, "field 'mImgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops a second click that arrives too soon after the first, so a
    // fast double tap triggers back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMImgBackClicked();
      }
    });
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", RxRunTextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.TabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.ViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ClockDialListActivity target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mToolbarBack = null;
    target.mToolbarTitle = null;
    target.mImgLeft = null;
    target.mImgRight = null;
    target.mTvFinish = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removes the click listener so that the view no longer holds a reference back to the
    // activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
