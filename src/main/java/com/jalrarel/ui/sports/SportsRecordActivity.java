/*
 * Shows a list of sport records that GenreDataFactory builds and GenreAdapter renders in a
 * vertical RecyclerView, and opens GmapActivity when a tapped sub-item qualifies. initData binds
 * the views, turns off change animations, sets up the list, then posts message 1001 with a 1500 ms
 * delay. handleMsg reacts to that message by hiding the loading view, so the loading view stays up
 * for a fixed time no matter how quickly the list is ready. onDestroy drops any pending 1001, so
 * the handler does not touch mLoadding after the screen is gone.
 */
package com.jalrarel.ui.sports;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fenrozo.sport.gmap.GmapActivity;
import com.fenrozo.sport.map.HealthData;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.NewBaseActivity;
import com.jalrarel.ui.adapter.expand.GenreAdapter;
import com.jalrarel.ui.adapter.expand.GenreDataFactory;
import com.jalrarel.utils.CommonUtils;

public class SportsRecordActivity extends NewBaseActivity implements View.OnClickListener {
    private RecyclerView mRecyclerView;
    private View mLoadding;
    private GenreAdapter mAdapter;

    @Override
    protected void handleMsg(Message msg) {
        // The base class sees every message first; only 1001 gets extra handling here.
        super.handleMsg(msg);
        switch (msg.what) {
            // hides the loading view once the delayed message arrives
            case 1001: {
                mLoadding.setVisibility(View.GONE);
                break;
            }
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_sports_record;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.sport_record);
        mRecyclerView = findViewById(R.id.recycler_view);
        mLoadding = findViewById(R.id.ll_loadding);

        // With change animations off, an item update redraws in place instead of cross-fading
        // between the old and new views.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        initRecyclerView();
        mHandler.sendEmptyMessageDelayed(1001, 1500);
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mAdapter = new GenreAdapter(GenreDataFactory.makeGenres());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setSubItemClickListener(healthData -> {
            // Only a record whose command passes CommonUtils.isWithPostionCmd opens the map; taps
            // on any other sub-item do nothing.
            if (CommonUtils.isWithPostionCmd(healthData.getCmd())) {
                startMap(GmapActivity.class, healthData);
            }
        });
    }

    private void startMap(Class<?> cls, HealthData healthData) {
        Intent intent = new Intent(mContext, cls);
        // The record's task id is passed under the "taskId" extra key, as HealthDataFragment does.
        intent.putExtra("taskId", healthData.getTaskId());
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1001);
    }
}
