/*
 * Shows sport history on three tabbed pages, built from Week, Month and Year fragments, with a
 * spinner that picks the sport type. The intent's "mode" extra preselects the spinner. Choosing
 * another item pushes the new mode to every page through NewBaseFragment.setData. A shadow view
 * shows while the spinner list is open and is hidden when it closes, with or without a choice.
 */
package com.jalrarel.ui.motion;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.motion.fragment.MonthFragment;
import com.jalrarel.ui.motion.fragment.WeekFragment;
import com.jalrarel.ui.motion.fragment.YearFragment;

import java.util.ArrayList;
import java.util.List;

public class SportHistoryActivity extends NewBaseActivity {


    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.spinner)
    MaterialSpinner mSpinner;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.shadow)
    View mShadow;

    private BaseFragmentAdapter mAdapterViewPager;

    @Override
    public void initData(Bundle savedInstanceState) {
        //初始化标题栏
        setTitle("");
        // Mode defaults to 1, the first spinner item, when the extra is missing.
        int mode = getIntent().getIntExtra("mode",1);
        mSpinner.setItems(getString(R.string.walk), getString(R.string.run), getString(R.string.bike), getString(R.string.climb));
        // Items follow the order walk, run, bike, climb from index 0, so mode 3 selects index 2,
        // bike.
        mSpinner.setSelectedIndex(mode - 1);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WeekFragment.newInstance());
        fragments.add(MonthFragment.newInstance());
        fragments.add(YearFragment.newInstance());

        // The order of this list fixes the page order and so the tab order.
        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapterViewPager);

        String[] titles = getResources().getStringArray(R.array.history_sport_labels);
        for (int i = 0; i < titles.length; i++) {
            // setupWithViewPager below rebuilds the tabs from the adapter, so these texts do not
            // survive it.
            mTabLayout.addTab(mTabLayout.newTab().setText(titles[i]));
        }
        //设置TabLayout和ViewPage关联
        mTabLayout.setupWithViewPager(mViewPager);
        // Titles are set again because setupWithViewPager rebuilt the tabs. getTabAt returns null
        // if the array holds more titles than the three pages.
        for (int i = 0; i < titles.length; i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }
        //设置指示器宽度是否和文字宽度一致
        mTabLayout.setTabIndicatorFullWidth(false);

    }

    @Override
    public void initListener() {
        mSpinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> {
            // The mode is position plus 1, the same mapping as getSportMode. Every page is
            // updated, not only the visible one.
            for(int i = 0; i < mAdapterViewPager.getCount(); i++) {
                ((NewBaseFragment)mAdapterViewPager.getItem(i)).setData(position + 1);
            }
            // Picking an item closes the list, so the shadow is hidden.
            mShadow.setVisibility(View.GONE);
        });
        mSpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                mShadow.setVisibility(View.GONE);
            }
        });
        mSpinner.setOnExpandListener(new MaterialSpinner.OnExpandListener() {
            @Override
            public void onExpand(MaterialSpinner spinner) {
                mShadow.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_history;
    }

    /**
     * Maps the selected spinner index back to the 1-based mode; for example, index 0 gives 1.
     */
    public int getSportMode() {
        //  0 1 2 3 spinner
        //  1 2 3 4
        //   walk, run, bike, climb
        return mSpinner.getSelectedIndex() + 1;
    }

}
