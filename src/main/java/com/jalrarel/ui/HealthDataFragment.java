/*
 * Shows the stored health records as a grouped list and opens a map for records that carry
 * position data, choosing between the two map activities depending on whether Google services are
 * available. initRecyclerView builds a new GenreAdapter into mAdapter, and it runs when the view
 * is created, on swipe refresh and on a VersionEvent. onSaveInstanceState and onViewStateRestored
 * pass the Bundle to whichever adapter is current. The query button logs the LitePal groups saved
 * for the stored device. The insert button feeds one packet to MyPeripheral, then starts a
 * background loop, kept in mInsertThread, that sends generated chunks every ten seconds.
 */
package com.jalrarel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenrozo.sport.amap.AmapActivity;
import com.fenrozo.sport.gmap.GmapActivity;
import com.fenrozo.sport.map.HealthData;
import com.fenrozo.sport.map.HealthDataGroup;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.VersionEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.adapter.expand.GenreAdapter;
import com.jalrarel.ui.adapter.expand.GenreDataFactory;
import com.jalrarel.ui.fragment.BaseFragment;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.MapUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

/**
 * Handles the buttons itself through onClick; mInsertThread holds at most one feeder loop, which
 * is stopped on the next insert press and in onDestroyView.
 */
public class HealthDataFragment extends BaseFragment implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private GenreAdapter mAdapter;
    private Thread mInsertThread;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_data, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSwipeRefreshLayout = view.findViewById(R.id.SwipeRefreshLayout);
        // Hides the GridLayout section, so only the list and its buttons remain visible.
        view.findViewById(R.id.GridLayout).setVisibility(View.GONE);

        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        // Turning off change animations stops rebound items from cross-fading when the adapter
        // updates them; any other animator type is left unchanged.
        if (animator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        initRecyclerView();

        view.findViewById(R.id.btn_query).setOnClickListener(this);
        view.findViewById(R.id.btn_insert).setOnClickListener(this);
        view.findViewById(R.id.btn_delete).setOnClickListener(this);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh gesture rebuilds the adapter synchronously, so the spinner can be
                // cleared right after.
                initRecyclerView();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Replaces the layout manager and adapter each time with a fresh list from GenreDataFactory,
     * so any previous expansion state on the old adapter is dropped.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new GenreAdapter(GenreDataFactory.makeGenres());

        mRecyclerView.setLayoutManager(layoutManager);
        // Detaching first makes the RecyclerView release the old adapter's views before the new
        // adapter is attached.
        mRecyclerView.setAdapter(null);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setSubItemClickListener(new GenreAdapter.SubItemClickListener() {

            @Override
            public void onSubItemClick(HealthData healthData) {
                Log.e(TAG, "============healthData:" + healthData.toString());
                //只接收到有位置数据的手环才可以显示跑步记录
                if (CommonUtils.isWithPostionCmd(healthData.getCmd())) {
                    // Without Google services only the AMap activity can open; otherwise the user
                    // chooses between the two.
                    if (!MapUtils.isSurpportGoogleService(mContext)) {
                        startMap(AmapActivity.class, healthData.getTaskId());
                    } else {
                        showChoiseMapDialog(healthData.getTaskId());
                    }
                }
            }
        });
    }

    private void showChoiseMapDialog(long id) {
        // Choice 0 is the first string, Google Map, and any other index opens AmapActivity, so the
        // order of the array must match the check.
        new AlertDialog.Builder(mContext)
                .setItems(new String[]{getString(R.string.sport_google_map), getString(R.string.sport_amap)},
                        (dialog, which) -> startMap(which == 0 ? GmapActivity.class : AmapActivity.class, id))
                .show();
    }

    private void startMap(Class clazz, long taskId) {
        Intent intent = new Intent(mContext, clazz);
        // Passes the tapped record's task id under the key "taskId".
        intent.putExtra("taskId", taskId);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_query:
                // Selects the groups whose deviceId equals the MAC string saved under
                // "BLE_MAC_KEY" and orders them by date; each group's datas and each track list
                // are only logged.
                List<HealthDataGroup> healthDataGroups = LitePal.where("deviceId=?", SPUtils.getInstance().getString("BLE_MAC_KEY")).order("-date").find(HealthDataGroup.class);
                for (HealthDataGroup healthData : healthDataGroups) {
                    List<HealthData> datas = healthData.getDatas();
                    Log.e(TAG, "=============aa:" + healthData.toString());
                    Log.e(TAG, "=============bb:" + datas);
                    for (HealthData data : datas) {
                        String trackList = data.getTrackList();
                        Log.e(TAG, "=============00:" + trackList);
                    }
                }
                break;
            case R.id.btn_insert:
                String time = "63645F315F37345F315F32303230303432313134313933365F305F305F305F3834305F32345F6463";
                byte[] bytes = ConvertUtils.hexString2Bytes(time);
                // This packet goes through handleNotify once per press, before the repeating loop
                // starts.
                MyPeripheral.getInstance().handleNotify(bytes);
                // One-element arrays let the anonymous Runnable change the counters even though
                // the local variables are final; each press creates new arrays, so the counters
                // start again from these values.
                final long[] data1 = {114038732};
                final long[] data2 = {22561999};
                // On each pass both counters grow by 0 to 99. Four chunks go to parseLongPackage,
                // then the thread sleeps 10 seconds. The loop runs until the thread is interrupted,
                // which happens on the next press or when the view is destroyed.
                if (mInsertThread != null) {
                    // Stopping the earlier loop keeps two feeders from sending interleaved chunks.
                    mInsertThread.interrupt();
                }
                mInsertThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!Thread.currentThread().isInterrupted()) {
                            data1[0] += new Random().nextInt(100);
                            data2[0] += new Random().nextInt(100);
                            // nowStr is always 14 characters, because of the yyyyMMddHHmmss
                            // pattern.
                            final String nowStr = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss"));
                            Log.e(TAG, "=============>>nowStr:" + nowStr);
                            for (int i = 0; i < 4; i++) {
                                String str = "";
                                if (i == 0) {
                                    str = "cd_01_72_1002_" + nowStr;
                                }
                                if (i == 1) {
                                    str = "_" + data1[0];
                                }
                                if (i == 2) {
                                    str = "_" + data2[0];
                                }
                                if (i == 3) {
                                    // The number in the last chunk is 10 plus the lengths of
                                    // nowStr and both counters; for example, with 14, a 9-digit
                                    // data1 and an 8-digit data2 it is 10 + 14 + 9 + 8 = 41,
                                    // giving "_65_41_dc".
                                    str = "_65_" + (10 + nowStr.length() + String.valueOf(data1[0]).length() + String.valueOf(data2[0]).length()) + "_dc";
                                }
                                // Each chunk is sent on its own, in order 0 to 3, with both its
                                // bytes and its text.
                                MyPeripheral.getInstance().parseLongPackage(str.getBytes(), str);
                            }
                            Log.e(TAG, "=============send a time data");
                            try {
                                Thread.sleep(10 * 1000);
                            } catch (InterruptedException e) {
                                // An interrupt during sleep throws here and clears the interrupted
                                // flag, so the loop condition would not see it; returning is what
                                // ends the thread.
                                return;
                            }
                        }

                    }
                });
                mInsertThread.start();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (mInsertThread != null) {
            mInsertThread.interrupt();
            // Clearing the reference means a later insert press starts a new thread without
            // interrupting one that has already stopped.
            mInsertThread = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The current adapter stores its own state in the Bundle beside the fragment's.
        mAdapter.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // onViewStateRestored runs after onViewCreated, so mAdapter already holds the adapter that
        // initRecyclerView built and can take the saved state back.
        mAdapter.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onMessageEvent(Object object) {
        if (object instanceof VersionEvent) {
            // A VersionEvent rebuilds the list from GenreDataFactory, in the same way as a swipe
            // refresh.
            initRecyclerView();
        }
    }
}
