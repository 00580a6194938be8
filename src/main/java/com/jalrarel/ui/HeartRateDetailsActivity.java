/*
 * Shows heart-rate details: a live reading with today's high, average and low, plus one day's
 * history drawn as a line chart with its own high, average and low, for a day picked through a
 * calendar dialog or the left and right day buttons. initData sets up the chart before loading
 * history, so the chart already has a first data set that setHistoryData can clear or refill. A
 * measurement starts by writing a one-byte command to the connected peripheral. Once that write
 * completes, the animation runs until an HrEvent result arrives or message 9999 fires 30 seconds
 * later. mCurSelectedDate is shared state: setHistoryData records each shown day in it, the day
 * buttons step from it, and live results refresh the history only while it is today.
 */
package com.jalrarel.ui;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.HrEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.ui.widget.ArcProgressBar2;
import com.jalrarel.ui.widget.RxRunTextView;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.calender.CustomDayView;
import com.jalrarel.ui.widget.chart.HHMMFormatter;
import com.jalrarel.ui.widget.chart.IntegerFormatter;
import com.jalrarel.ui.widget.dialog.CalendarDialog;
import com.jalrarel.ui.widget.marker.HRMarkerView;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HeartRateDetailsActivity extends NewBaseActivity implements OnChartValueSelectedListener {
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.toolbar_back)
    RelativeLayout mToolbarBack;
    @BindView(R.id.toolbar_title)
    RxRunTextView mToolbarTitle;
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.arcProgressBar)
    ArcProgressBar2 mArcProgressBar;
    @BindView(R.id.vbs_heart_rate)
    VertiBigSmallTextView mVbsHeartRate;
    @BindView(R.id.vbs_sum_most_high)
    VertiBigSmallTextView mVbsSumMostHigh;
    @BindView(R.id.vbs_sum_avg)
    VertiBigSmallTextView mVbsSumAvg;
    @BindView(R.id.vbs_sum_most_low)
    VertiBigSmallTextView mVbsSumMostLow;
    @BindView(R.id.btn_start_measure)
    Button mBtnStartMeasure;
    @BindView(R.id.tv_calendar)
    TextView mTvCalendar;
    @BindView(R.id.lineChart)
    LineChart mHrLChart;
    @BindView(R.id.vbs_day_most_high)
    VertiBigSmallTextView mVbsDayMostHigh;
    @BindView(R.id.vbs_day_avg)
    VertiBigSmallTextView mVbsDayAvg;
    @BindView(R.id.vbs_day_most_low)
    VertiBigSmallTextView mVbsDayMostLow;
    @BindView(R.id.img_heart_beat)
    ImageView mImgHeartBeat;
    @BindView(R.id.img_heart)
    ImageView mImgHeart;
    @BindView(R.id.ll_animal)
    LinearLayout mLlAnimal;
    @BindView(R.id.cl_img_btn_left)
    ImageButton mClImgBtnLeft;

    CalendarDialog mCalendarDialog;
    /**
     * Day key format (year, month and day as eight digits) passed to
     * LitepalHelper.findAllHeartRate to fetch one day's records.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
    /**
     * Day currently shown in the history section; it starts as now and is replaced by every
     * setHistoryData call.
     */
    private Date mCurSelectedDate = TimeUtils.getNowDate();
    /**
     * Entry that last received the selection ring icon, kept so the next selection can clear it.
     */
    private Entry mPreEntry;

    @Override
    public int getLayoutId() {
        return R.layout.activity_heart_rate_details;
    }

    /**
     * Order matters here: initChart must run before setHistoryData, because the empty-day branch
     * of setHistoryData reads data set 0 from the chart's data.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        setTitle(R.string.heart_rate);
        initChart();
        Glide.with(this).asGif().load(R.drawable.heart_anim).into(mImgHeart);
        Glide.with(this).asGif().load(R.drawable.heart_beat).into(mImgHeartBeat);
        // The live reading starts from the last stored heart rate, and the same call fills today's
        // high, average and low.
        setHearteCurData("" + LitepalHelper.getLastHeartRate().getHeart());
        setHistoryData(TimeUtils.getNowDate());
        initCalendarAdapter();
    }

    /**
     * Only the right Y axis is shown, with integer labels. The X axis sits at the bottom from 0
     * with HHMMFormatter labels, the legend and description are off, and an HRMarkerView appears
     * on the selected point. setHrLChartData(null) installs an empty data set, so getData() is
     * non-null from here on.
     */
    private void initChart() {
        mHrLChart.setDrawGridBackground(false);
        mHrLChart.getDescription().setEnabled(false);
        // enable touch gestures
        mHrLChart.setTouchEnabled(true);
        // enable scaling and dragging
        mHrLChart.setDragEnabled(true);
        mHrLChart.setScaleEnabled(true);
        mHrLChart.setPinchZoom(false);
        mHrLChart.setAutoScaleMinMaxEnabled(true);
        XAxis xAxis = mHrLChart.getXAxis();
        //虚线
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawGridLinesBehindData(true);
        xAxis.setEnabled(true);  //是否显示轴线(轴线 和 网格)
        xAxis.setTextColor(Color.parseColor("#ACABAF"));
        xAxis.setGridColor(Color.parseColor("#FDDDD4"));
        xAxis.setDrawLabels(true);
        xAxis.setValueFormatter(new HHMMFormatter(mHrLChart));
        xAxis.setAxisMinimum(0f);
        xAxis.setSpaceMax(10f);
        xAxis.setSpaceMin(10f);

        YAxis yAxis = mHrLChart.getAxisRight();
        yAxis.setTextColor(Color.parseColor("#ffacabaf"));
        yAxis.setValueFormatter(new IntegerFormatter());
        yAxis.setDrawGridLines(false);
        yAxis.setSpaceMax(10f);

        YAxis leftAxis = mHrLChart.getAxisLeft();
        leftAxis.setEnabled(false);
        mHrLChart.setClipValuesToContent(false);
        setHrLChartData(null);
        Legend l = mHrLChart.getLegend();
        l.setEnabled(false);
        mHrLChart.setOnChartValueSelectedListener(this);
        HRMarkerView markerView = new HRMarkerView(mContext, R.layout.hrate_marker_view);
        markerView.setChartView(mHrLChart);
        mHrLChart.setMarker(markerView);
    }

    /**
     * A null list becomes an empty one. If the chart already has a data set, its points are
     * replaced in place. notifyDataChanged runs on the data and then on the chart before
     * invalidate, so ranges are recomputed before the redraw. Otherwise a styled data set is
     * created from the values and becomes the chart's data.
     */
    private void setHrLChartData(List<Entry> values) {
        if (null == values) {
            values = new ArrayList<>();
        }
        if (mHrLChart.getData() != null &&
                mHrLChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mHrLChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mHrLChart.getData().notifyDataChanged();
            mHrLChart.notifyDataSetChanged();
            mHrLChart.invalidate();
        } else {
            // create a dataset and give it a type
            LineDataSet heartRateSet = new LineDataSet(values, "");
            addSetStyle(heartRateSet, Color.parseColor("#FFFF9704"),
                    Color.parseColor("#FFFF9704"), ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_orange));
            List<Entry> values2 = new ArrayList<>();
            values2.add(new Entry(0, 1));
            values2.add(new Entry(24 * 60 - 1, 1));
            LineDataSet dataSet2 = new LineDataSet(values2, "");
            dataSet2.setColor(Color.TRANSPARENT);
            dataSet2.setDrawCircleHole(false);
            dataSet2.setHighlightEnabled(false);
            dataSet2.setDrawCircles(false);
            dataSet2.setDrawValues(false);
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(heartRateSet);
            LineData data = new LineData(dataSets);
            mHrLChart.setData(data);
        }
    }

    /**
     * Styles the heart-rate line as an orange 2px cubic Bezier curve with no point circles or
     * value labels, filled below, with only a dashed vertical highlight line. setDrawIcons ends up
     * true, so an icon set on an entry by onValueSelected is drawn.
     */
    private void addSetStyle(LineDataSet StepSet, int Formcolor, int

            FillColor, Drawable fillDrawable) {
        StepSet.setDrawIcons(false);
        StepSet.setColor(Formcolor);
        StepSet.setCircleColor(FillColor);
        StepSet.setLineWidth(2f);
        StepSet.setCircleRadius(2f);
        StepSet.setDrawCircles(false);
        StepSet.setCircleHoleRadius(2F);
        StepSet.setValueTextSize(9f);
        StepSet.setFormLineWidth(1f);
        StepSet.setDrawVerticalHighlightIndicator(true);
        StepSet.setDrawHorizontalHighlightIndicator(false);
        StepSet.enableDashedHighlightLine(5f, 5f, 0f);//设置竖直线式样
        StepSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        StepSet.disableDashedLine();
        StepSet.setFormSize(15.f);
        StepSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        StepSet.setDrawValues(false);
        StepSet.setDrawFilled(true);
        StepSet.setHighlightEnabled(true);
        StepSet.setDrawIcons(true);
        // Drawable fills need API 18 or newer; older devices get a plain black fill instead.
        if (DeviceUtils.getSDKVersionCode() >= 18) {
            StepSet.setFillDrawable(fillDrawable);
        } else {
            StepSet.setFillColor(Color.BLACK);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Moves the ring icon from the previously selected entry to the new one, so at most one point
     * shows it. The notify calls make the chart pick up the icon change.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (null != mPreEntry) {
            mPreEntry.setIcon(null);
        }
        e.setIcon(getResources().getDrawable(R.drawable.shape_ring_home_chart));
        // let the chart know it's data has changed
        mHrLChart.getData().notifyDataChanged();
        mHrLChart.notifyDataSetChanged();
        mPreEntry = e;
    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Message 9999 is the 30-second timeout posted by startMeasure. If it arrives, no result came
     * in time, and the screen returns to the idle state.
     */
    @Override
    protected void handleMsg(Message msg) {
        super.handleMsg(msg);
        if (msg.what == 9999) {
            stopMeasure();
        }
    }

    /**
     * Switches the screen to measuring: the arc animation runs, the animated heart group replaces
     * the reading, and the button text changes. It also posts 9999 to arrive after 1000 * 30 =
     * 30000 ms as the timeout.
     */
    private void startMeasure() {
        mArcProgressBar.startAnim();
        mLlAnimal.setVisibility(View.VISIBLE);
        mVbsHeartRate.setVisibility(View.GONE);
        mBtnStartMeasure.setText(R.string.measuing);
        mHandler.sendEmptyMessageDelayed(9999, 1000 * 30);
    }

    /**
     * Reverses startMeasure's view changes only. The pending 9999 message is left alone; callers
     * remove it where needed.
     */
    private void stopMeasure() {
        mArcProgressBar.stopAnim();
        mLlAnimal.setVisibility(View.GONE);
        mVbsHeartRate.setVisibility(View.VISIBLE);
        mBtnStartMeasure.setText(R.string.begin_measure);
    }

    /**
     * Only a connected peripheral gets the one-byte command. The measuring screen starts in
     * onWriteSuccess once current reaches total, when the whole write has gone out, so a failed
     * write leaves the screen idle. When disconnected, a toast is shown instead.
     */
    @OnClick(R.id.btn_start_measure)
    public void onMBtnStartMeasureClicked() {
        if (MyPeripheral.getInstance().isConnectedStatus()) {
            MyPeripheral.getInstance().getDataFromRemoteDevice(
                    new byte[]{(byte) 0x50}, new BleWriteCallback() {
                        @Override
                        public void onWriteSuccess(int current, int total, byte[] justWrite) {
                            if (current >= total) {
                                startMeasure();
                            }
                        }

                        @Override
                        public void onWriteFailure(BleException exception) {

                        }
                    });
        } else {
            ToastUtils.showLong(R.string.disconnected);
        }
    }

    /**
     * The event carries a String array whose element 1 is the measured rate. The handler stops the
     * measuring screen, shows the value and refreshes today's summary. It then removes the pending
     * 9999 timeout so it cannot fire after the result.
     */
    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof HrEvent) {
            Object object = ((HrEvent) event).getObject();
            String heart = ((String[]) object)[1];
            stopMeasure();
            setHearteCurData(heart);
            // A new reading belongs to today, so the history is reloaded only while today is the
            // shown day.
            if (TimeUtils.isToday(mCurSelectedDate)) {
                setHistoryData(mCurSelectedDate);
            }
            Log.e(TAG, "dddddddddddddddd:" + heart);
            mHandler.removeMessages(9999);
        }
    }

    /**
     * Shows the given reading and derives today's high, average and low from all of today's stored
     * records, whatever day the history shows. The average uses integer division: 70, 71 and 73
     * sum to 214, and 214 / 3 gives 71. With no records for today, the three summary views keep
     * their previous text.
     */
    private void setHearteCurData(String heart) {
        mVbsHeartRate.setBigFontText(heart);
        List<HeartRate> allHeartRate = LitepalHelper.findAllHeartRate(TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)));
        if (!CollectionUtils.isEmpty(allHeartRate)) {
            int sumHeart = 0;
            // Seeding both high and low with the first record lets the loop compare without
            // sentinel values.
            int highHeart = allHeartRate.get(0).getHeart();
            int lowHeart = highHeart;
            for (HeartRate hrate : allHeartRate) {
                int curHeart = hrate.getHeart();
                if (highHeart < curHeart) {
                    highHeart = curHeart;
                }
                if (lowHeart > curHeart) {
                    lowHeart = curHeart;
                }
                sumHeart += hrate.getHeart();
            }
            int avgHeart = sumHeart / CollectionUtils.size(allHeartRate);
            mVbsSumMostHigh.setBigFontText(String.valueOf(highHeart));
            mVbsSumAvg.setBigFontText(String.valueOf(avgHeart));
            mVbsSumMostLow.setBigFontText(String.valueOf(lowHeart));
        }
    }

    /**
     * Loads one day's records, stores the day in mCurSelectedDate and shows it as yyyy/MM/dd, then
     * plots and summarises them. Each point uses its list position as X (0, 1, 2, and so on), not
     * its time. The record's timestamp, parsed as yyyyMMddHHmmss, is kept as the entry's data.
     */
    private void setHistoryData(Date date) {
        mCurSelectedDate = date;
        mTvCalendar.setText(TimeUtils.date2String(date, new SimpleDateFormat("yyyy/MM/dd")));
        List<HeartRate> hearRates = LitepalHelper.findAllHeartRate(TimeUtils.date2String(date, mSimpleDateFormat));
        Log.e(TAG, "hearRates size:" + CollectionUtils.size(hearRates));
        if (!CollectionUtils.isEmpty(hearRates)) {
            int sumHeart = 0;
            int highHeart = hearRates.get(0).getHeart();
            int lowHeart = highHeart;
            List<Entry> vals1 = new ArrayList<>();
            int x = 0;
            for (HeartRate hrate : hearRates) {
                Log.e(TAG, "hearRates:" + hrate.toString());
                Date sourceDate = TimeUtils.string2Date(hrate.getDate(), new SimpleDateFormat("yyyyMMddHHmmss"));
                int curHeart = hrate.getHeart();
                if (highHeart < curHeart) {
                    highHeart = curHeart;
                }
                if (lowHeart > curHeart) {
                    lowHeart = curHeart;
                }
                sumHeart += curHeart;
                vals1.add(new Entry(x, (float) curHeart, sourceDate));
                x++;
            }
            setHrLChartData(vals1);
            // Same truncating average as the live summary; the list is non-empty here, so the
            // divisor is at least 1.
            int avgHeart = sumHeart / CollectionUtils.size(hearRates);
            mVbsDayMostHigh.setBigFontText(String.valueOf(highHeart));
            mVbsDayAvg.setBigFontText(String.valueOf(avgHeart));
            mVbsDayMostLow.setBigFontText(String.valueOf(lowHeart));
        } else {
            mVbsDayMostHigh.setBigFontText("0");
            mVbsDayAvg.setBigFontText("0");
            mVbsDayMostLow.setBigFontText("0");
            LineDataSet set1 = (LineDataSet) mHrLChart.getData().getDataSetByIndex(0);
            set1.getValues().clear();
            mHrLChart.getData().notifyDataChanged();
            mHrLChart.notifyDataSetChanged();
            mHrLChart.invalidate();
        }
    }

    @OnClick(R.id.tv_calendar)
    public void onMTvCalendarClicked() {
        mCalendarDialog.show(getSupportFragmentManager(), "dddddd");
    }

    /**
     * Builds the calendar dialog once, with weeks starting on Monday and the custom day cell.
     * Picking a date closes the dialog and loads that day's history.
     */
    private void initCalendarAdapter() {
        mCalendarDialog = new CalendarDialog();
        CustomDayView customDayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);
        CalendarViewAdapter calendarAdapter = new CalendarViewAdapter(
                mContext,
                new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        mCalendarDialog.dismiss();
                        mTvCalendar.setText(date.toString());
                        // The picked date's text is parsed as yyyy-MM-dd. setHistoryData then
                        // rewrites the label in yyyy/MM/dd form.
                        setHistoryData(TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd")));
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {

                    }
                },
                CalendarAttr.WeekArrayType.Monday, customDayView);
        mCalendarDialog.setCalendarAdapter(calendarAdapter);
    }

    /**
     * Removes any pending 9999 timeout so it is not handled after the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(9999);
    }

    /**
     * Shows the following day, passing offset 1 to MyTimeUtils.getFutureDate from the shown day.
     */
    private void next() {
        setHistoryData(MyTimeUtils.getFutureDate(mCurSelectedDate, 1));
    }

    /**
     * Shows the previous day, passing offset -1 to the same helper.
     */
    private void last() {
        setHistoryData(MyTimeUtils.getFutureDate(mCurSelectedDate, -1));
    }

    /**
     * Both day buttons share this handler, which picks the direction from the clicked view's id.
     */
    @OnClick(value = {R.id.cl_img_btn_left, R.id.cl_img_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_img_btn_left:
                last();
                break;
            case R.id.cl_img_btn_right:
                next();
                break;
        }
    }

}
