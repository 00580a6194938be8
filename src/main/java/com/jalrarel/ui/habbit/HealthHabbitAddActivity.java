/*
 * Shows five habit-category pages in a tabbed pager, and the finish text view opens the create
 * screen. Setup runs once in initData: the fragments are built, the pager and tabs are bound, and
 * then the habit config list is read from the local database. Only when that list is null or empty
 * is it requested from the server. A non-empty reply is saved to the database and every fragment
 * is told to refresh. A result 17 from the create screen is passed on as this activity's own
 * result.
 */
package com.jalrarel.ui.habbit;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.jalrarel.api.BaseResponse;
import com.jalrarel.api.HttpHelper;
import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.base.BaseFragmentAdapter;
import com.jalrarel.ui.habbit.habbits.HabbitDrinksFragment;
import com.jalrarel.ui.habbit.habbits.HabbitEatFragment;
import com.jalrarel.ui.habbit.habbits.HabbitOtherFragment;
import com.jalrarel.ui.habbit.habbits.HabbitSleepFragment;
import com.jalrarel.ui.habbit.habbits.HabbitSportFragment;
import com.jalrarel.utils.DialogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HealthHabbitAddActivity extends NewBaseActivity {

    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;

    /**
     * Holds the fragments in the order eat, sport, drinks, sleep, other. Tab titles are matched to
     * them by index, so the string array must follow the same order.
     */
    private BaseFragmentAdapter mAdapterViewPager;


    @Override
    public int getLayoutId() {
        return R.layout.activity_health_habbit_add;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.add_habbit);
        mTvFinish.setVisibility(View.VISIBLE);
        mTvFinish.setText(R.string.create);
        mTvFinish.setTextColor(Color.parseColor("#FFF84417"));

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(HabbitEatFragment.newInstance());
        fragments.add(HabbitSportFragment.newInstance());
        fragments.add(HabbitDrinksFragment.newInstance());
        fragments.add(HabbitSleepFragment.newInstance());
        fragments.add(HabbitOtherFragment.newInstance());
        mAdapterViewPager = new BaseFragmentAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mAdapterViewPager);
        String[] tabNames = getResources().getStringArray(R.array.habbit_tab_titles);
        for (int i = 0; i < tabNames.length; i++) {
            mTabLayout.addTab(mTabLayout.newTab().setText(tabNames[i]));
        }
        // 绑定ViewPager
        mTabLayout.setupWithViewPager(mViewPager);

        // 同步Tabs标题
        for (int i = 0; i < tabNames.length; i++) {
            // setupWithViewPager rebuilds the tabs from the adapter, which drops the titles added
            // above, so each title is set again by index. The string array must not hold more
            // entries than the adapter has pages, or getTabAt returns null here.
            mTabLayout.getTabAt(i).setText(tabNames[i]);
        }

        List<UserHabbitConfigModel> habbitConfigs = DBHelper.getHabbitConfigs();
        // The server is asked only when the database holds no configs. If any rows are stored, no
        // request is made.
        if (habbitConfigs == null || habbitConfigs.size() == 0){
            HttpHelper.getInstance().loadUserHabbitConfig(new Observer<BaseResponse<List<UserHabbitConfigModel>>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // The loading dialog opens on subscribe and is closed in onError or
                    // onComplete, whichever ends the stream.
                    DialogHelper.showDialog(mContext, R.string.loadding_data);
                }

                @Override
                public void onNext(BaseResponse<List<UserHabbitConfigModel>> listBaseResponse) {
                    if (listBaseResponse.isSuccess()){
                        List<UserHabbitConfigModel> habbitConfigModels = listBaseResponse.getData();
                        // A failed reply, or one with null or empty data, changes nothing: nothing
                        // is saved and the fragments are not notified.
                        if (habbitConfigModels != null && habbitConfigModels.size() > 0){
                            DBHelper.saveHabbitConfigs(habbitConfigModels);
                            for (Fragment fragment : fragments){
                                // The cast requires each page to extend NewBaseFragment; any other
                                // Fragment type would throw ClassCastException here.
                                NewBaseFragment fragment1 = (NewBaseFragment) fragment;
                                fragment1.notifyDataChange();
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showShort(R.string.network_error);
                    DialogHelper.hideDialog();
                }

                @Override
                public void onComplete() {
                    DialogHelper.hideDialog();
                }
            });
        }
    }

    @Override
    public void initListener() {
        mTvFinish.setOnClickListener(v -> {
            // Request code 2 is what onActivityResult checks to recognise this screen's reply.
            startActivityForResult(new Intent(mContext, HealthHabbitCreateActivity.class), 2);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 2 with result 17 is forwarded; any other code leaves this screen's result
        // unchanged. The create screen sets 17 only after the server accepts a new habit.
        if (requestCode == 2 && resultCode == 17) {
            setResult(17);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
