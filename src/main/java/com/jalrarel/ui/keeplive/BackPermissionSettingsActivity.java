/*
 * Builds a three-page settings screen: initData creates the auto-start, notification and
 * battery-saving fragments, gives them to a ViewPager through BaseFragmentAdapter, shows the
 * device manufacturer, and links a TabLayout to the pager. Tab titles come from a string array and
 * are written by position, so the fragment order and the array order must match.
 */
package com.jalrarel.ui.keeplive;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.DeviceUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.keeplive.fragment.AutoStartFragment;
import com.jalrarel.ui.keeplive.fragment.NotifiPermFragment;
import com.jalrarel.ui.keeplive.fragment.SaveBatteryFragment;

import java.util.ArrayList;
import java.util.List;

public class BackPermissionSettingsActivity extends NewBaseActivity {
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @BindView(R.id.tv_device_factory_name)
    TextView tvDeviceFactoryName;

    private BaseFragmentAdapter mAdapterViewPager;

    private String[] mTitles;

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(getString(R.string.system_perm_settings));
        List<Fragment> mFragments = new ArrayList<>();

        mFragments.add(AutoStartFragment.newInstance());

        mFragments.add(NotifiPermFragment.newInstance());

        mFragments.add(SaveBatteryFragment.newInstance());

        tvDeviceFactoryName.setText(DeviceUtils.getManufacturer());

        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapterViewPager);

        // The array needs at least three entries, because indexes 0 to 2 are read below; fewer
        // would throw ArrayIndexOutOfBoundsException.
        mTitles = getResources().getStringArray(R.array.keep_live_permission_app_arrays);

        //添加Tab选项卡
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[1]));
        mTabLayout.addTab(mTabLayout.newTab().setText(mTitles[2]));

        // Linking the pager rebuilds the tabs from the adapter, one per page, which is why the
        // titles are set again afterwards.
        mTabLayout.setupWithViewPager(mViewPager);

        //必须在setupWithViewPager之后设置,否则标题会被重新生成的选项卡覆盖
        mTabLayout.getTabAt(0).setText(mTitles[0]);
        mTabLayout.getTabAt(1).setText(mTitles[1]);
        mTabLayout.getTabAt(2).setText(mTitles[2]);

        mTabLayout.setTabIndicatorFullWidth(false);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_back_permission_settings;
    }

}
