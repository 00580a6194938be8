/*
 * Lists the habit configs read through DBHelper whose type equals the value a subclass passes in.
 * Each match is shown as a UserHabbitCustomModel built from a null first argument, the habit id
 * and the habit name. initData creates the adapter and loads the list once. notifyDataChange
 * reloads only after the view exists, because loadHabbits needs that adapter.
 */
package com.jalrarel.ui.habbit.habbits;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalrarel.api.model.geendao.UserHabbitConfigModel;
import com.jalrarel.api.model.geendao.UserHabbitCustomModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.adapter.HabbiAddtListAdapter;

import java.util.ArrayList;

/**
 * 添加习惯页的一类：列出服务器习惯配置中 type 为 mHabbitType 的预设习惯
 */
public abstract class HabbitTypeFragment extends NewBaseFragment {
    private final int mHabbitType;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private HabbiAddtListAdapter mAdapter;

    protected HabbitTypeFragment(int habbitType) {
        mHabbitType = habbitType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_habbit_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new HabbiAddtListAdapter(new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        loadHabbits();
    }

    @Override
    public void initListener() {
    }

    /**
     * 习惯配置已存入数据库，视图在时重新读取
     */
    @Override
    public void notifyDataChange() {
        if (isCreate()) {
            loadHabbits();
        }
    }

    private void loadHabbits() {
        // The adapter's own list is cleared and refilled in place, so a repeat load replaces
        // entries instead of appending to them.
        mAdapter.getInfos().clear();
        for (UserHabbitConfigModel config : DBHelper.getHabbitConfigs()) {
            // Configs of any other type are skipped, and if none match, the list is left empty.
            if (config.getType() == mHabbitType) {
                mAdapter.getInfos().add(new UserHabbitCustomModel(null, config.getHabbitId(), config.getHabbitName()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
