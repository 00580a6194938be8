/*
 * Shows blood pressure: the latest stored reading as a level on the half pie chart, and one day's
 * readings as two line series with their averages. The day comes from the calendar dialog or the
 * previous/next buttons and is kept in mCurSelectedDate. A measurement sends a command to the
 * connected device and starts a 60 second timeout on mHandler. A BpEvent cancels that timeout and
 * reloads the latest reading, plus the chart when today is shown. handleMsg resets the button when
 * the timeout fires.
 */
package com.jalrarel.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.BpEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.HLabelTextView;
import com.jalrarel.ui.widget.HalfPieChart;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.calender.CustomDayView;
import com.jalrarel.ui.widget.chart.HHMMFormatter;
import com.jalrarel.ui.widget.chart.IntegerFormatter;
import com.jalrarel.ui.widget.dialog.CalendarDialog;
import com.jalrarel.utils.BloodPressureTools;
import com.jalrarel.utils.MyTimeUtils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 血压详情：测量血压、最近一次血压的等级，以及某一天的血压曲线和平均值
 */
public class BloodDetailsActivity extends NewBaseActivity {

    @BindView(R.id.lineChart)
    LineChart mHrLChart;
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cl_img_btn_left)
    ImageButton mImgBtnLeft;
    @BindView(R.id.btn_start_measure)
    Button mBtnStartMeasure;
    @BindView(R.id.tv_calendar)
    TextView mTvCalendar;
    @BindView(R.id.hf_chart)
    HalfPieChart mHfChart;
    @BindView(R.id.tv_hl_label1)
    HLabelTextView mTvHlLabel1;
    @BindView(R.id.tv_hl_label2)
    HLabelTextView mTvHlLabel2;
    @BindView(R.id.tv_hl_label3)
    HLabelTextView mTvHlLabel3;
    @BindView(R.id.tv_hl_label4)
    HLabelTextView mTvHlLabel4;
    @BindView(R.id.tv_hl_label5)
    HLabelTextView mTvHlLabel5;
    @BindView(R.id.tv_hl_label6)
    HLabelTextView mTvHlLabel6;
    @BindView(R.id.bs_avg_low)
    BigSmallTextView mBsAvgLow;
    @BindView(R.id.bs_avg_high)
    BigSmallTextView mBsAvgHigh;

    /**
     * 测量超时
     */
    private static final int MSG_MEASURE_TIME_OUT = 9999;
    private CalendarDialog mCalendarDialog;
    /**
     * Selected day; the arrow buttons step from it, and onMessageEvent checks whether it is today.
     */
    private Date mCurSelectedDate = TimeUtils.getNowDate();
    /**
     * Day key in yyyyMMdd form used to query one day's readings from LitePal.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);

    @Override
    public int getLayoutId() {
        return R.layout.activity_blood_details;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.blood_pressure);
        initChart();
        // initChart must run before setHistoryData, which casts the chart's data sets 0 and 1 and
        // would fail on empty chart data.
        setBloodCurData(LitepalHelper.getLastBloodPressure());
        setHistoryData(TimeUtils.getNowDate());
        initCalendarAdapter();
    }

    @Override
    public void initListener() {

    }

    private void initChart() {
        mHrLChart.setDrawGridBackground(false);
        mHrLChart.getDescription().setEnabled(false);
        mHrLChart.setTouchEnabled(true);
        mHrLChart.setDragEnabled(true);
        mHrLChart.setScaleEnabled(true);
        mHrLChart.setPinchZoom(false);
        XAxis xAxis = mHrLChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.parseColor("#ACABAF"));
        // X values are reading indexes, not times; the formatter is given the chart to label them.
        xAxis.setValueFormatter(new HHMMFormatter(mHrLChart));
        xAxis.setAxisMinimum(0f);
        // Values are labelled on the right axis only; the left axis is hidden below.
        YAxis yAxis = mHrLChart.getAxisRight();
        yAxis.setTextColor(Color.parseColor("#ffacabaf"));
        yAxis.setValueFormatter(new IntegerFormatter());
        yAxis.setDrawGridLines(false);
        mHrLChart.getAxisLeft().setEnabled(false);
        mHrLChart.getLegend().setEnabled(false);
        //高压、低压两条线
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Index 0 is the high (systolic) series and index 1 the low series; setHistoryData writes
        // to them by these indexes.
        dataSets.add(createDataSet(Color.parseColor("#FE6F46")));
        dataSets.add(createDataSet(Color.parseColor("#6D83FF")));
        mHrLChart.setData(new LineData(dataSets));
    }

    private LineDataSet createDataSet(int color) {
        // Starts empty; points are set later through setValues.
        LineDataSet set = new LineDataSet(new ArrayList<>(), "");
        set.setColor(color);
        set.setCircleColor(color);
        set.setLineWidth(2f);
        set.setCircleRadius(2f);
        set.setDrawValues(false);
        set.setMode(LineDataSet.Mode.LINEAR);
        return set;
    }

    /**
     * 最近一次血压落在哪个等级
     */
    private void setBloodCurData(BloodPressure bloodPressure) {
        if (bloodPressure != null) {
            // Level index comes from BloodPressureTools and the centre text shows high/low, for
            // example 120/80.
            mHfChart.setSelectedIndex(BloodPressureTools.getBloodPresureLevel(bloodPressure));
            mHfChart.setContentText(bloodPressure.getHblood() + "/" + bloodPressure.getLblood());
        } else {
            // -1 marks no reading, so no level is selected.
            mHfChart.setSelectedIndex(-1);
        }
    }

    private void setHistoryData(Date date) {
        // Every date change passes through here, so the field always matches the chart and the
        // label.
        mCurSelectedDate = date;
        mTvCalendar.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH)));
        List<BloodPressure> bloodPressures = LitepalHelper.findAllBloodPressureByOneDay(TimeUtils.date2String(date, mSimpleDateFormat));
        List<Entry> highValues = new ArrayList<>();
        List<Entry> lowValues = new ArrayList<>();
        int sumHigh = 0;
        int sumLow = 0;
        // With no readings for the day both lists stay empty, which clears both lines, and the
        // averages show 0 instead of dividing by zero.
        if (!CollectionUtils.isEmpty(bloodPressures)) {
            // X is the reading's position within the day (0, 1, 2...), so points are evenly spaced
            // whatever their times; each reading's parsed time goes into the entry as its data
            // object.
            int x = 0;
            for (BloodPressure bp : bloodPressures) {
                Date sourceDate = TimeUtils.string2Date(bp.getDate(), new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH));
                highValues.add(new Entry(x, bp.getHblood(), sourceDate));
                lowValues.add(new Entry(x, bp.getLblood(), sourceDate));
                sumHigh += bp.getHblood();
                sumLow += bp.getLblood();
                x++;
            }
            // Integer division truncates: highs of 121 and 124 give 245 / 2 = 122.
            mBsAvgHigh.setBigFontText(String.valueOf(sumHigh / bloodPressures.size()));
            mBsAvgLow.setBigFontText(String.valueOf(sumLow / bloodPressures.size()));
        } else {
            mBsAvgHigh.setBigFontText("0");
            mBsAvgLow.setBigFontText("0");
        }
        // The two data sets built in initChart are reused, and only their values are replaced.
        LineData lineData = mHrLChart.getData();
        ((LineDataSet) lineData.getDataSetByIndex(0)).setValues(highValues);
        ((LineDataSet) lineData.getDataSetByIndex(1)).setValues(lowValues);
        // Data, then chart, must be notified so axis ranges are recomputed before invalidate
        // redraws.
        lineData.notifyDataChanged();
        mHrLChart.notifyDataSetChanged();
        mHrLChart.invalidate();
    }

    private void initCalendarAdapter() {
        mCalendarDialog = new CalendarDialog();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        CalendarViewAdapter calendarAdapter = new CalendarViewAdapter(
                mContext,
                new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        mCalendarDialog.dismiss();
                        // The dialog closes first, then the picked date is parsed with the
                        // yyyy-MM-dd pattern and loaded.
                        setHistoryData(TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {

                    }
                },
                CalendarAttr.WeekArrayType.Monday, customDayView);
        mCalendarDialog.setCalendarAdapter(calendarAdapter);
    }

    @OnClick(R.id.tv_calendar)
    public void onMTvCalendarClicked() {
        mCalendarDialog.show(getSupportFragmentManager(), "blood");
    }

    @OnClick({R.id.cl_img_btn_left, R.id.cl_img_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_img_btn_left:
                // Steps one day back (-1) or forward (+1) from the selected day, with no limit
                // either way.
                setHistoryData(MyTimeUtils.getFutureDate(mCurSelectedDate, -1));
                break;
            case R.id.cl_img_btn_right:
                setHistoryData(MyTimeUtils.getFutureDate(mCurSelectedDate, 1));
                break;
        }
    }

    /**
     * Needs a connected device; otherwise only a disconnected message is shown.
     */
    @OnClick(R.id.btn_start_measure)
    public void onMeasureBlood() {
        if (MyPeripheral.getInstance().isConnectedStatus()) {
            // Sends the single-byte command; the result arrives later as a BpEvent, not in this
            // callback.
            MyPeripheral.getInstance().getDataFromRemoteDevice(new byte[]{0x4}, new BleWriteCallback() {
                @Override
                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                    // The write may be split into several packets; the button changes and the
                    // timeout starts only after the last one.
                    if (current >= total) {
                        mBtnStartMeasure.setText(R.string.measuing);
                        //60秒还没有结果按超时处理
                        mHandler.sendEmptyMessageDelayed(MSG_MEASURE_TIME_OUT, 60 * 1000);
                    }
                }

                @Override
                public void onWriteFailure(BleException exception) {
                    ToastUtils.showShort(R.string.send_data_failed);
                }
            });
        } else {
            ToastUtils.showLong(R.string.disconnected);
        }
    }

    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        // Fires only when no BpEvent removed the message within 60 seconds.
        if (msg.what == MSG_MEASURE_TIME_OUT) {
            mBtnStartMeasure.setText(R.string.begin_measure);
            ToastUtils.showShort(R.string.test_pressure_failed);
        }
    }

    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof BpEvent) {
            // MyPeripheral has stored the reading before posting the event
            mHandler.removeMessages(MSG_MEASURE_TIME_OUT);
            // The button text goes back to its idle label.
            mBtnStartMeasure.setText(R.string.begin_measure);
            setBloodCurData(LitepalHelper.getLastBloodPressure());
            // The day chart is reloaded only while today is selected; any other displayed day is
            // left as it is.
            if (TimeUtils.isToday(mCurSelectedDate)) {
                setHistoryData(mCurSelectedDate);
            }
        }
    }
}
