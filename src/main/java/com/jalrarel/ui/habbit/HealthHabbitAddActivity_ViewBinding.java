/*
 * Looks up the tab bar, the view pager and the finish label of HealthHabbitAddActivity, either
 * under its decor view or under a given root, and assigns them to the activity's fields. unbind
 * nulls those fields.
 */
package com.jalrarel.ui.habbit;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;

public class HealthHabbitAddActivity_ViewBinding implements Unbinder {
  private HealthHabbitAddActivity target;

  /**
   * Searches the window's decor view, so setContentView must have run first.
   */
  public HealthHabbitAddActivity_ViewBinding(HealthHabbitAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthHabbitAddActivity_ViewBinding(HealthHabbitAddActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mTvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthHabbitAddActivity target = this.target;
    // The first unbind clears target before the fields, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mTvFinish = null;
  }
}
