/*
 * Fills SportHistoryActivity's view fields by id from a root view, then clears them when unbind is
 * called. The fields are assigned from outside the activity, so they must be visible within the
 * package. Each binder serves a single bind and unbind pair.
 */
package com.jalrarel.ui.motion;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jalrarel.legend.bt.R;

/**
 * Binds SportHistoryActivity's toolbar, spinner, tabs, pager and shadow; unbind() nulls them again.
 */
public class SportHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null afterwards is how a repeated unbind is
   * detected.
   */
  private SportHistoryActivity target;

  /**
   * Searches the window's decor view, so the activity's content view has to be set first or the
   * required lookups fail.
   */
  public SportHistoryActivity_ViewBinding(SportHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SportHistoryActivity_ViewBinding(SportHistoryActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException if the id is absent or the view has
    // another type, and the message quotes the field text given here.
    target.mToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_back, "field 'mToolbarBack'", RelativeLayout.class);
    target.mImgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'mImgBack'", ImageView.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.img_left, "field 'mImgLeft'", ImageView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'mSpinner'", MaterialSpinner.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'mImgRight'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // Bound without a type check, so any View subclass may carry this id.
    target.mShadow = Utils.findRequiredView(source, R.id.shadow, "field 'mShadow'");
  }

  @Override
  public void unbind() {
    SportHistoryActivity target = this.target;
    // A second call fails here instead of nulling an activity that was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarBack = null;
    target.mImgBack = null;
    target.mToolbarTitle = null;
    target.mTvFinish = null;
    target.mImgLeft = null;
    target.mSpinner = null;
    target.mImgRight = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mShadow = null;
  }
}
