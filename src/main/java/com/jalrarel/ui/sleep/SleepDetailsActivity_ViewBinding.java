/*
 * Fills SleepDetailsActivity's tab layout and view pager fields by id from a root view, and unbind
 * nulls them again. The one-argument constructor searches the window's decor view, so the content
 * view must be set first. A missing id or wrong view class throws IllegalStateException, and a
 * second unbind call throws as well.
 */
package com.jalrarel.ui.sleep;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;

public class SleepDetailsActivity_ViewBinding implements Unbinder {
  private SleepDetailsActivity target;

  public SleepDetailsActivity_ViewBinding(SleepDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SleepDetailsActivity_ViewBinding(SleepDetailsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SleepDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
