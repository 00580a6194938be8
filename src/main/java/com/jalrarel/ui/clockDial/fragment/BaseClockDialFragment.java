/*
 * Shows server watch themes, handed in through setData, in a two-column grid. A tapped item's
 * theme id and this fragment's custom-theme flag go to ClockDialListActivity.loadDetailsData.
 * Subclasses only fix that flag.
 */
package com.jalrarel.ui.clockDial.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrarel.api.model.WatchThemeResponse;
import com.jalrarel.legend.bt.R;
import com.jalrarel.model.ClockDialModel;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.ClockDialAdapter;
import com.jalrarel.ui.clockDial.ClockDialListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘列表：服务器表盘，点击后由 ClockDialListActivity 加载详情；子类只决定是否为推荐表盘
 */
public abstract class BaseClockDialFragment extends NewBaseFragment {
    @BindView(R.id.RecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Fixed by the subclass constructor and passed unchanged with every item click.
     */
    private final boolean mIsCustomTheme;

    BaseClockDialFragment(boolean isCustomTheme) {
        mIsCustomTheme = isCustomTheme;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clock_dial_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
    }

    @Override
    public void initListener() {
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
        // Before the view exists, no adapter is built here, and super.setData still receives the
        // data.
        if (isCreate()) {
            List<ClockDialModel> models = new ArrayList<>();
            // data must be a list of WatchThemeResponse, and each entry is wrapped with the same
            // placeholder image.
            for (WatchThemeResponse theme : (List<WatchThemeResponse>) data) {
                models.add(new ClockDialModel(R.mipmap.clock_dial_item, theme));
            }
            ClockDialAdapter adapter = new ClockDialAdapter(models);
            // The host must be ClockDialListActivity, or this cast throws when an item is clicked.
            adapter.setOnItemClickListener((view, position, model, viewType) ->
                    ((ClockDialListActivity) getActivity()).loadDetailsData(model.getTheme().getId(), mIsCustomTheme));
            // Each call replaces the previous adapter with a new one.
            mRecyclerView.setAdapter(adapter);
        }
    }
}
