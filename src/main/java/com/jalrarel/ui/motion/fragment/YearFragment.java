/*
 * Year variant of the paging history screen: the adapter is constructed with YEAR, and setData
 * relays an Integer mode to switchMode once creation is done and the pager is bound.
 */
package com.jalrarel.ui.motion.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.HistoryDetailsAdapter;
import com.jalrarel.ui.widget.MyLoopRecyclerViewPager;

public class YearFragment extends NewBaseFragment {

    @BindView(R.id.viewpager)
    MyLoopRecyclerViewPager mRecyclerViewPager;

    @Override
    public int getLayoutId() {
        return R.layout.include_sport_history_details;
    }

    public static NewBaseFragment newInstance() {

        return (new YearFragment());
    }

    @Override
    public void initData(Bundle bundle) {
        initViewPager();
    }


    //切换数据
    @Override
    public void setData(Object data) {
        // Both guards make setData a no-op before initData has run or after the binding has been
        // cleared.
        if (isCreate()) {
            if (mRecyclerViewPager != null) {
                RecyclerView.Adapter adapter = mRecyclerViewPager.getAdapter();
                if (adapter instanceof HistoryDetailsAdapter) {
                    ((HistoryDetailsAdapter) adapter).switchMode((Integer) data);
                }
            }
        }
    }

    @Override
    public void initListener() {

    }

    protected void initViewPager() {

        // Horizontal, not reversed: each page sits to the right of the previous one.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false);

        mRecyclerViewPager.setTriggerOffset(0.15f);
        mRecyclerViewPager.setFlingFactor(0.25f);
        mRecyclerViewPager.setLayoutManager(linearLayoutManager);
        // Only the date type differs from the week and month fragments; setData casts to
        // HistoryDetailsAdapter, so another adapter here would drop mode changes.
        mRecyclerViewPager.setAdapter(new HistoryDetailsAdapter(mContext, HistoryDetailsAdapter.DATE_TYPE.YEAR,this));
        mRecyclerViewPager.setHasFixedSize(true);
        mRecyclerViewPager.setLongClickable(true);

    }
}
