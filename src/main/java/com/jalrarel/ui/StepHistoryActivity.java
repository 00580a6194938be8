/*
 * Shows step history: a summary of steps, calories and distance for one day, and a list of stored
 * days. onCreate sends a one-byte request to the connected device and loads all stored HistoryStep
 * records. If there are any, it wires the calendar and fills the list with today and yesterday
 * first; otherwise it shows the no-data view. The summary views are filled only by setData, which
 * looks a day up by its yyyyMMdd key from format1. When a HistoryStepEvent arrives, its payload is
 * saved and today's summary is refreshed.
 */
package com.jalrarel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.HistoryStepEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HistoryStep;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.adapter.HistoryStepsAdapter;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class StepHistoryActivity extends BaseActivity {

    TextView tvDate;
    CalendarView calendar;
    TextView tvTotalStep;
    TextView tvKcal;
    TextView tvKm;
    TextView tvTotalStep1;
    LinearLayout llHistoryStep;
    private RecyclerView mRecylerView;
    private HistoryStepsAdapter mAdapter;
    private View rlNoData;
    private List<HistoryStep> allHisHistoryStep;
    /**
     * format renders the header date as yyyy.MM.dd, while format1 builds the yyyyMMdd keys used
     * for every record lookup.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    private SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_step_history);
        super.onCreate(savedInstanceState);
        tvDate = findViewById(R.id.tv_date);
        calendar = findViewById(R.id.calendar);
        tvTotalStep = findViewById(R.id.tv_total_step);
        tvKcal = findViewById(R.id.tv_kcal);
        tvKm = findViewById(R.id.tv_km);
        tvTotalStep1 = findViewById(R.id.tv_total_step1);
        llHistoryStep = findViewById(R.id.ll_history_step);
        rlNoData = findViewById(R.id.rl_no_data);
        mRecylerView = findViewById(R.id.recyclerView);
        tvDate.setText(TimeUtils.getNowString(format));
        //获取运动数据
        if (MyPeripheral.getVersionCode() >= 101) {
           // The version code picks which single byte is written, with 101 and above using 0x02.
           // Both write callbacks are empty; this screen reacts to device data only in
           // onMessageEvent.
           MyPeripheral.getInstance().getDataFromRemoteDevice(new byte[]{0x02}, new BleWriteCallback() {
                @Override
                public void onWriteFailure(BleException exception) {
                }

                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                }
            });
        } else {
            //0x61 获取运动数据
            MyPeripheral.getInstance().getDataFromRemoteDevice(new byte[]{0x61}, new BleWriteCallback() {
                @Override
                public void onWriteFailure(BleException exception) {
                }

                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                }
            });
        }
        allHisHistoryStep = LitepalHelper.findAllHisStep();
        LogUtils.i("allHisHistoryStep = " + allHisHistoryStep);
        // A null or empty result takes the no-data branch, which hides the summary block and the
        // list.
        if (allHisHistoryStep != null && allHisHistoryStep.size() >= 1) {
            calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                @Override
                public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                    LogUtils.i("year = " + year + ",month = " + month + ",dayOfMonth = " + dayOfMonth);
                    // CalendarView's month is zero-based, so January arrives as 0 and becomes 1
                    // before NumUtil.get2StrLenNum. The joined year, month and day form the key
                    // that setData looks up.
                    setData(year + NumUtil.get2StrLenNum(month + 1) + NumUtil.get2StrLenNum(dayOfMonth));
                }
            });
            // Today's summary is shown first, before any calendar selection.
            setData(TimeUtils.getNowString(format1));
            HistoryStep homeStep = LitepalHelper.findHisStepByDate(TimeUtils.getNowString(format1));
            homeStep.setDate(TimeUtils.getNowString(format1));
            // getOldDate(1) formatted with the same format1 pattern gives yesterday's key for the
            // second lookup.
            HistoryStep home1Step = LitepalHelper.findHisStepByDate(TimeUtils.date2String(MyTimeUtils.getOldDate(1), format1));
            home1Step.setDate(TimeUtils.date2String(MyTimeUtils.getOldDate(1), format1));
            // Today and yesterday go to positions 0 and 1 ahead of the stored days, each with its
            // date set to its yyyyMMdd key; their stored records leave the rest of the list.
            allHisHistoryStep.removeIf(step -> homeStep.getDate().equals(step.getDate()) || home1Step.getDate().equals(step.getDate()));
            allHisHistoryStep.add(0, homeStep);
            allHisHistoryStep.add(1, home1Step);
            // The adapter receives the same list object that was reordered above.
            mAdapter = new HistoryStepsAdapter(allHisHistoryStep);
            mRecylerView.setLayoutManager(new LinearLayoutManager(mContext));
            mRecylerView.setAdapter(mAdapter);
        } else {
            rlNoData.setVisibility(View.VISIBLE);
            llHistoryStep.setVisibility(View.GONE);
            mRecylerView.setVisibility(View.GONE);
        }

    }

    /**
     * Looks the day up by key; when no record exists, the four views keep whatever they showed
     * before.
     */
    private void setData(String date) {
        LogUtils.i("date = " + date);
        HistoryStep step = LitepalHelper.findHisStepByDate(date);
        if (step != null) {
            // Each value gets its unit string appended; for example, a step count of 1200 shows as
            // 1200 followed by R.string.step. The same count fills both step views.
            tvTotalStep.setText(step.getStep() + getString(R.string.step));
            tvKcal.setText(step.getCalory() + getString(R.string.cal));
            tvKm.setText(step.getDistance() + getString(R.string.meter));
            tvTotalStep1.setText(step.getStep() + getString(R.string.step));
        }
    }

    @Override
    public void onMessageEvent(Object object) {
        if (object instanceof HistoryStepEvent) {
            HistoryStepEvent historyStepEvent = (HistoryStepEvent) object;
            Object eventObject = historyStepEvent.getObject();
            LogUtils.i("获取历史运动数据完成");
            if (eventObject instanceof String) {
                LitepalHelper.saveStep((String) historyStepEvent.getObject());
            } else if (eventObject instanceof String[]) {
                LitepalHelper.saveStep((String[]) historyStepEvent.getObject());
            }
            setData(TimeUtils.getNowString(format1));
        }
    }
}
