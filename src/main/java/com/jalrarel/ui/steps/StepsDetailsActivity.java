/*
 * Presents step history as three swipeable pages (week, month, year, in that order) through a
 * ViewPager backed by BaseFragmentAdapter, with a TabLayout above it. The tab titles come from the
 * history_sport_labels string array, and tab i is labelled with labels[i], so the array's order
 * must follow the fragment list.
 */
package com.jalrarel.ui.steps;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.steps.fragment.MonthFragment;
import com.jalrarel.ui.steps.fragment.WeekFragment;
import com.jalrarel.ui.steps.fragment.YearFragment;
import com.jalrarel.ui.widget.RxRunTextView;

import java.util.ArrayList;
import java.util.List;

public class StepsDetailsActivity extends NewBaseActivity {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private BaseFragmentAdapter  mAdapterViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_steps_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.steps);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeekFragment.create());
        fragments.add(MonthFragment.create());
        fragments.add(YearFragment.create());

        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapterViewPager);
        // A limit of 3 covers all three pages, so each page's view is kept once created instead of
        // being destroyed and rebuilt when the user moves two tabs away.
        mViewPager.setOffscreenPageLimit(3);
        String[] labels =  getResources().getStringArray(R.array.history_sport_labels);
        // These tabs exist only until setupWithViewPager runs on the next line.
        for (int i = 0; i < labels.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(labels[i]));
        }
        mTabLayout.setupWithViewPager(mViewPager);

        // setupWithViewPager replaces the tabs, so the labels are set again
        for (int i = 0; i < labels.length; i++) {
            // getTabAt(i) is used without a null check, so the label array must have no more
            // entries than the adapter has pages, which is three.
            mTabLayout.getTabAt(i).setText(labels[i]);
        }
    }

    @Override
    public void initListener() {

    }
}
