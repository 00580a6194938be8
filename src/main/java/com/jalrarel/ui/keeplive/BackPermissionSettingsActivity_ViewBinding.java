/*
 * Assigns the tab bar, the view pager and the device-factory-name label, found under the decor
 * view or a given root, to BackPermissionSettingsActivity's fields. unbind nulls them and throws
 * on a second call.
 */
package com.jalrarel.ui.keeplive;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;

/**
 * Binds the tab bar, the pager and the manufacturer label of BackPermissionSettingsActivity.
 */
public class BackPermissionSettingsActivity_ViewBinding implements Unbinder {
  private BackPermissionSettingsActivity target;

  public BackPermissionSettingsActivity_ViewBinding(BackPermissionSettingsActivity target) {
    // A decor-view lookup needs the layout set beforehand, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public BackPermissionSettingsActivity_ViewBinding(BackPermissionSettingsActivity target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The quoted text is used only in the error thrown when the view is missing or has another
    // class.
    target.tvDeviceFactoryName = Utils.findRequiredViewAsType(source, R.id.tv_device_factory_name, "field 'tvDeviceFactoryName'", TextView.class);
  }

  @Override
  public void unbind() {
    BackPermissionSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.tvDeviceFactoryName = null;
  }
}
