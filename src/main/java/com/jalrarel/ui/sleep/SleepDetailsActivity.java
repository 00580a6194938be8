/*
 * Shows a three-page sleep history screen in which the day, week and month fragments live in a
 * ViewPager and tabs labelled from a string array resource sit above it. initData builds the
 * fragment list and attaches the adapter, then adds the tabs and links the TabLayout to the pager.
 */
package com.jalrarel.ui.sleep;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.sleep.fragment.DayFragment;
import com.jalrarel.ui.sleep.fragment.MonthFragment;
import com.jalrarel.ui.sleep.fragment.WeekFragment;

import java.util.ArrayList;
import java.util.List;

public class SleepDetailsActivity extends NewBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private BaseFragmentAdapter mAdapterViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sleep_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.sleep);
        List<Fragment> list = new ArrayList<>();
        list.add(DayFragment.create());
        list.add(WeekFragment.create());
        list.add(MonthFragment.create());

        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), list);
        mViewPager.setAdapter(mAdapterViewPager);
        // With three pages, a limit of 3 keeps every page alive, so swiping back does not recreate
        // a fragment and reload its data.
        mViewPager.setOffscreenPageLimit(3);

        String[] arr = getResources().getStringArray(R.array.history_sleep_labels);

        // Labels are paired with pages by index, so the array's order must follow the fragment
        // list.
        for (int i = 0; i < arr.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(arr[i]));
        }

        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager replaces the tabs, so the labels are applied again
        for (int i = 0; i < arr.length; i++) {
            mTabLayout.getTabAt(i).setText(arr[i]);
        }
    }


    @Override
    public void initListener() {

    }
}
