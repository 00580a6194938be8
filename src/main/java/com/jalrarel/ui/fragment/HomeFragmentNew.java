/*
 * Fills the home dashboard with step, health, habit, heart-rate, blood-pressure, sleep and
 * sport-summary cards drawn from local databases and preferences, and asks the connected watch for
 * fresh data over BLE. initData builds the heart-rate line chart with seven zero-valued points.
 * onResume then refreshes every card, and onMessageEvent refreshes single cards as bus events
 * arrive. Later updates change only the Y values of those seven chart entries. Sport totals are
 * held in three fields, which calSportsSubmaryData must fill before showSportRecord prints them.
 * Panels are moved between the card containers according to the watch's firmware version code.
 */
package com.jalrarel.ui.fragment;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.fenrozo.sport.map.HealthDataGroup;
import com.jalrarel.Constant;
import com.jalrarel.api.model.geendao.StepModel;
import com.jalrarel.api.model.geendao.UserHabbitModel;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.BleConnectedEvent;
import com.jalrarel.eventbus.BpEvent;
import com.jalrarel.eventbus.SleepEvent;
import com.jalrarel.eventbus.StepEvent;
import com.jalrarel.eventbus.VersionEvent;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.BloodDetailsActivity;
import com.jalrarel.ui.HealthDetailsActivity;
import com.jalrarel.ui.HeartRateDetailsActivity;
import com.jalrarel.ui.NewBaseFragment;
import com.jalrarel.ui.habbit.HealthHabbitListActivity;
import com.jalrarel.ui.rank.RankActivity;
import com.jalrarel.ui.sleep.SleepDetailsActivity;
import com.jalrarel.ui.speak.SpeakUserListActivity;
import com.jalrarel.ui.sports.SportsRecordActivity;
import com.jalrarel.ui.steps.StepsDetailsActivity;
import com.jalrarel.ui.widget.BigSmallTextView;
import com.jalrarel.ui.widget.CardItemView;
import com.jalrarel.ui.widget.CircleProgressView;
import com.jalrarel.ui.widget.HalfPieChart;
import com.jalrarel.ui.widget.VerticalTextProgressBar;
import com.jalrarel.ui.widget.cbx.SmoothCheckBox;
import com.jalrarel.ui.widget.marker.HRMarkerView;
import com.jalrarel.utils.BloodPressureTools;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.HabbitNameConverter;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumberUtils;
import com.jalrarel.utils.SpMannager;
import com.jalrarel.utils.SportCalculator;
import com.jalrarel.utils.UnitConvertUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * Also serves as the heart-rate chart's selection listener, so a tapped point can be marked with a
 * ring icon.
 */
public class HomeFragmentNew extends NewBaseFragment implements OnChartValueSelectedListener {

    @BindView(R.id.home_fg_ll1)
    View mHomeFgLl1;
    @BindView(R.id.home_fg_ll2)
    View mHomeFgLl2;
    @BindView(R.id.home_fg_ll3)
    View mHomeFgLl3;
    /**
     * mCard1, mCard3, mCard5 and mCard6 are containers whose content panels (the home_fg_ll views)
     * are swapped by showSportRecord and hideSportRecord.
     */
    @BindView(R.id.card1)
    CardView mCard1;
    @BindView(R.id.card2)
    CardView mCard2;
    @BindView(R.id.cpv)
    CircleProgressView mCpv;
    @BindView(R.id.tv_steps)
    BigSmallTextView mTvSteps;
    @BindView(R.id.tv_dist_target_steps)
    AppCompatTextView mTvDistTargetSteps;
    @BindView(R.id.tv_kcal)
    BigSmallTextView mTvKcal;
    @BindView(R.id.tv_km)
    BigSmallTextView mTvKm;
    @BindView(R.id.tv_health_score)
    BigSmallTextView mTvHealthScore;
    @BindView(R.id.tv_ti_zhi)
    BigSmallTextView mTvTiZhi;
    @BindView(R.id.tv_bmi)
    BigSmallTextView mTvBmi;
    @BindView(R.id.home_fg_ll4)
    View mHomeFgLl4;
    @BindView(R.id.card_habbit_1)
    CardItemView mCardHabbit1;
    @BindView(R.id.card_habbit_2)
    CardItemView mCardHabbit2;
    @BindView(R.id.card3)
    CardView mCard3;
    @BindView(R.id.hrLChart)
    LineChart mHrLChart;
    @BindView(R.id.img_btn_rank)
    View mImgBtnRank;
    @BindView(R.id.card4)
    CardView mCard4;
    @BindView(R.id.hf_blood)
    HalfPieChart mHfBlood;
    @BindView(R.id.card5)
    CardView mCard5;
    @BindView(R.id.home_fg_ll5)
    View mHomeFgLl5;
    @BindView(R.id.tv_pb_deep)
    VerticalTextProgressBar mTvPbDeep;
    @BindView(R.id.tv_pb_light)
    VerticalTextProgressBar mTvPbLight;
    @BindView(R.id.tv_pb_wake)
    VerticalTextProgressBar mTvPbWake;
    @BindView(R.id.tv_hours)
    BigSmallTextView mTvHours;
    @BindView(R.id.tv_mins)
    BigSmallTextView mTvMins;

    @BindView(R.id.card6)
    CardView mCard6;

    @BindView(R.id.tv_sports_cal)
    TextView mTvSportsCal;
    @BindView(R.id.tv_sports_duration)
    TextView mTvSportsDuration;
    @BindView(R.id.tv_sports_times)
    TextView mTvSportsTimes;
    @BindView(R.id.home_fg_ll6)
    View mHomeFgLl6;
    @BindView(R.id.rl_chat)
    View mRlChat;

    /**
     * Sport summary totals over every stored record for the current device; calSportsSubmaryData
     * resets and recomputes them, and showSportRecord displays them.
     */
    private int mTotalTimes;
    private int mTotalDuration;
    private int mTotalCal;
    /**
     * Entry that currently carries the ring icon, kept so the next selection can clear it.
     */
    private Entry mPreEntry;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Seven placeholder entries at x 0..6 with y 0. setHeatRateChartData later overwrites
        // their Y values by index, so this array's size caps how many readings the chart shows,
        // matching the x-axis range -0.3..6.2.
        Entry[] entries = new Entry[7];
        for (int i = 0; i < entries.length; i++) {
            entries[i] = new Entry(i, 0);
        }
        // Must run first: it creates the styled data set through setHrLChartData(null), and the
        // next call then swaps in the placeholders through setValues instead of building a second
        // set.
        initHrLChart();
        setHrLChartData(Arrays.asList(entries));
        calSportsSubmaryData();
    }

    private void calSportsSubmaryData() {
        // Groups are filtered by the MAC address saved under BLE_MAC_KEY and sorted newest first;
        // the order does not affect the sums below.
        List<HealthDataGroup> datas = LitePal.where("deviceId=?", SPUtils.getInstance().getString("BLE_MAC_KEY")).order("-date").find(HealthDataGroup.class);
        // Reset before summing, because this runs from both initData and onResume and would
        // otherwise add the same records again.
        mTotalCal=0;
        mTotalDuration=0;
        mTotalTimes=0;
        if (!CollectionUtils.isEmpty(datas)) {
            for (HealthDataGroup healthDataGroup : datas) {
                mTotalCal += healthDataGroup.getTotalCal();
                mTotalDuration += healthDataGroup.getTotalDuration();
                // The times counter adds the entries inside each group rather than counting
                // groups; CollectionUtils.size gives 0 for a null list.
                mTotalTimes+=CollectionUtils.size(healthDataGroup.getDatas());
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setHabbitsData();
        setHealthData();
        // The maximum is set before setRealSteps sets the progress, so today's steps are measured
        // against the current target.
        mCpv.setMax(MySPUtils.getTargetSteps());
        setHealthData();
        setRealSteps();
        setHeatRateChartData();
        setBloodData();
        setSleepData();
        // Only after the cards are redrawn from stored data is the watch asked for updates; its
        // replies arrive later as the events handled in onMessageEvent.
        loadDataFromBle();
        // Totals are recomputed before showOrHideMuilSportRecord, since showSportRecord reads them
        // to fill the sport card.
        calSportsSubmaryData();
        showOrHideMuilSportRecord();
        mRlChat.setVisibility(SpMannager.isSupportChat()?View.VISIBLE:View.GONE);
    }

    /**
     * 初始化心率折现图
     */
    public void initHrLChart() {

        mHrLChart.setDrawGridBackground(false);
        Description description = mHrLChart.getDescription();
        description.setEnabled(false);

        mHrLChart.setTouchEnabled(true);

        // enable scaling and dragging
        mHrLChart.setDragEnabled(false);
        mHrLChart.setScaleEnabled(false);

        mHrLChart.setPinchZoom(false);

        XAxis xAxis = mHrLChart.getXAxis();

        // vertical grid lines
        float max = 10f;
        // Dashed vertical grid lines with a 10-pixel dash, a 10-pixel gap and no phase offset.
        xAxis.enableGridDashedLine(max, max, 0f);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawGridLinesBehindData(false);

        xAxis.setEnabled(true);

        xAxis.setTextColor(Color.parseColor("#9392d1"));
        xAxis.setGridColor(Color.parseColor("#FDDDD4"));

        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);

        // Range -0.3..6.2 frames the points at x 0..6 with a small margin, so the end points and
        // the curve are not clipped at the edges.
        xAxis.setAxisMinimum(-0.3F);
        xAxis.setAxisMaximum(6.2F);

        YAxis leftAxis = mHrLChart.getAxisLeft();
        leftAxis.removeAllLimitLines(); // reset all limit lines to avoid overlapping lines

        leftAxis.setTextColor(Color.parseColor("#9392d1"));
        leftAxis.setDrawZeroLine(false);
        leftAxis.setDrawLabels(true);

        leftAxis.setSpaceBottom(50);
        leftAxis.setSpaceTop(10);

        leftAxis.setDrawGridLines(true);
        leftAxis.setEnabled(false);
        leftAxis.setAxisLineColor(Color.TRANSPARENT);
        leftAxis.setAxisLineWidth(2);
        // A fixed range of -15..200 keeps the vertical scale steady between refreshes. The minimum
        // below zero lifts zero-value placeholder points off the chart's bottom edge.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(-15f);

        mHrLChart.getAxisRight().setEnabled(false);

        setHrLChartData(null);

        Legend l = mHrLChart.getLegend();
        l.setEnabled(false);

        // Selection callbacks go to onValueSelected, which draws the ring icon on the tapped
        // entry.
        mHrLChart.setOnChartValueSelectedListener(this);


        // The marker view draws a popup for the highlighted entry.
        HRMarkerView mv = new HRMarkerView(mContext, R.layout.hrate_marker_view);
        // set the marker to the chart
        mv.setChartView(mHrLChart);
        mHrLChart.setMarker(mv);
    }

    private void setHrLChartData(List<Entry> values) {

        // A null list becomes an empty one, so the data set is always built on a real list.
        if (values == null) {
            values = new ArrayList<>();
        }

        // When a data set already exists, its values are replaced in place and both the data and
        // the chart are told to recompute bounds, so the styling below is applied only once.
        // Otherwise a new styled set is created.
        if (mHrLChart.getData() != null && mHrLChart.getData().getDataSetCount() > 0) {
            ((LineDataSet)mHrLChart.getData().getDataSetByIndex(0)).setValues(values);
            mHrLChart.getData().notifyDataChanged();
            mHrLChart.notifyDataSetChanged();

        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(values, "");

            set1.setDrawIcons(false);
            set1.setColor(Color.parseColor("#F84417"));
            set1.setCircleColor(Color.parseColor("#F84417"));
            set1.setLineWidth(2f);
            set1.setCircleRadius(2f);
            set1.setDrawCircles(false);
            set1.setCircleHoleRadius(2f);
            set1.setValueTextSize(9f);
            set1.setFormLineWidth(1f);
            set1.setDrawVerticalHighlightIndicator(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.enableDashedHighlightLine(5, 5, 0);
            // A transparent highlight colour hides the highlight line; selection shows only
            // through the ring icon and the marker.
            set1.setHighLightColor(Color.TRANSPARENT);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.disableDashedLine();
            set1.setFormSize(15.f);
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawValues(false);
            set1.setDrawFilled(true);
            set1.setHighlightEnabled(true);
            // Icon drawing must be on for the ring icon set in onValueSelected to appear on the
            // curve.
            set1.setDrawIcons(true);

            if (DeviceUtils.getSDKVersionCode() >= 18) {
                // fill drawable only supported on api level 18 and above
                set1.setFillDrawable(ContextCompat.getDrawable(Utils.getApp(), R.drawable.fade_orange));
            } else {
                // Below API 18 the area under the line is filled solid black instead of with the
                // gradient drawable.
                set1.setFillColor(Color.BLACK);
            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the data sets

            // create a data object with the data sets
            LineData data = new LineData(dataSets);

            mHrLChart.setData(data);
        }


    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {

        // Removing the old entry's icon first keeps only one ring on the chart at a time.
        if (mPreEntry != null) {
            mPreEntry.setIcon(null);
        }
        e.setIcon(getResources().getDrawable(R.drawable.shape_ring_home_chart));
        // Both notifications are needed so the chart redraws with the changed icons.
        mHrLChart.getData().notifyDataChanged();
        mHrLChart.notifyDataSetChanged();
        mPreEntry = e;
    }

    @Override
    public void onNothingSelected() {

    }

    @OnClick({R.id.cpv, R.id.tv_steps, R.id.tv_dist_target_steps})
    public void onMCpvClicked() {
        ActivityUtils.startActivity(StepsDetailsActivity.class);
    }

    @Override
    public void onMessageEvent(Object event) {
        // Each event refreshes only the card its data affects. BleConnectedEvent redraws the
        // heart-rate chart. VersionEvent redoes the card layout and the chat row, because both
        // depend on the watch's reported version or support flags.
        if (event instanceof StepEvent) {
            setRealSteps();
        } else if (event instanceof SleepEvent) {
            setSleepData();
        } else if (event instanceof BleConnectedEvent) {
            setHeatRateChartData();
        } else if (event instanceof BpEvent) {
            setBloodData();
        }else if(event instanceof VersionEvent){
            showOrHideMuilSportRecord();
            mRlChat.setVisibility(SpMannager.isSupportChat()?View.VISIBLE:View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs whether the fragment is being hidden or shown, so a BLE request goes out on every
        // visibility change.
        loadDataFromBle();
    }

    private void setHeatRateChartData() {
        // Asks for the last seven readings, matching the seven chart entries.
        List<HeartRate> heartRateList = LitepalHelper.findLastNHeartRate(7);

        if (CollectionUtils.isEmpty(heartRateList)) {
            return;
        }
        // Sorted by date ascending, with date strings parsed as longs, so the oldest reading lands
        // at x 0 and newer ones further right.
        heartRateList.sort((o1, o2) -> Long.valueOf(o1.getDate()) > Long.valueOf(o2.getDate()) ? 1 : -1);
        Log.i(TAG, "toJson2:" + CommonUtils.convertJson(heartRateList));
        LineData lineData = mHrLChart.getLineData();
        ILineDataSet lineDataSet = lineData.getDataSetByIndex(0);
        int i = 0;
        for (HeartRate heartRate : heartRateList) {
            // Y values are written into the existing entries by position. With fewer than seven
            // readings, the remaining entries keep their previous Y values. For example, four
            // readings fill x 0..3, and x 4..6 stay at 0 on first load.
            lineDataSet.getEntryForIndex(i).setY(heartRate.getHeart());
            i++;
        }
        mHrLChart.getData().notifyDataChanged();
        mHrLChart.notifyDataSetChanged();

    }

    private void setRealSteps() {


        StepModel mmSteps = DBHelper.getTodayMMSteps();
        // A blank StepModel stands in when today has no record, so the card shows the model's
        // defaults instead of failing on null.
        if (mmSteps == null) {
            mmSteps = new StepModel();
        }

        int todaySteps = mmSteps.getTotalSteps();
        mCpv.setProgress(todaySteps);
        mTvSteps.setBigFontText(String.valueOf(todaySteps));
        // Example: a target of 8000 with 5200 steps gives 2800 and the "n steps left" text; 9000
        // steps gives -1000 and the completed-target text.
        int distTarget = MySPUtils.getTargetSteps() - todaySteps;

        mTvDistTargetSteps.setText(getString(R.string.dist_n_steps_target, distTarget > 0 ? distTarget : 0));
        if (distTarget > 0) {
            mTvDistTargetSteps.setText(getString(R.string.dist_n_steps_target, distTarget));
        } else {
            mTvDistTargetSteps.setText(R.string.completed_target);
        }

        int totalCal = mmSteps.getTotalCal();
        // Above 1000 the value is shown divided by 1000, kept to one decimal, with the kcal label;
        // for example 2345 becomes 2.345 before rounding. Values up to and including 1000 are
        // shown whole with the cal label.
        if (totalCal > 1000) {
            mTvKcal.setBigFontText(String.valueOf(NumberUtils.keepPrecision(mmSteps.getTotalCal() / 1000F, 1)));
            mTvKcal.setSmallFontText(getString(R.string.kcal));
        } else {
            mTvKcal.setBigFontText(String.valueOf(totalCal));
            mTvKcal.setSmallFontText(getString(R.string.cal));
        }

        int totalDistance = mmSteps.getTotalDistance();
        // UnitConvertUtils converts the stored distance into the user's chosen unit, and the
        // result is divided by 1000 and kept to one decimal. The unit label comes from the same
        // utility, so number and label agree.
        mTvKm.setBigFontText(String.valueOf(NumberUtils.keepPrecision(UnitConvertUtils.getConvertDist(totalDistance) / 1000d, 1)));
        mTvKm.setSmallFontText(UnitConvertUtils.getConvertMileUnite());
    }

    private void setHealthData() {
        // BMI is computed first because the fat-rate calculation takes it as input. The health
        // score is computed independently. All three values are shown through String.valueOf with
        // no extra rounding.
        float calculateBMI = SportCalculator.calculateBMI();
        float fatRate = SportCalculator.calculateFatRate(calculateBMI);
        int healthScore = SportCalculator.calculateHealthScore();

        mTvTiZhi.setBigFontText(String.valueOf(fatRate));
        mTvBmi.setBigFontText(String.valueOf(calculateBMI));
        mTvHealthScore.setBigFontText(String.valueOf(healthScore));
    }

    private void setHabbitsData() {
        // When logged out nothing is changed, so the habit cards keep whatever state they already
        // had.
        if (DBHelper.isLogin()) {
            List<UserHabbitModel> habbitList = DBHelper.getHabbitList(2);
            if (!CollectionUtils.isEmpty(habbitList)) {
                // Card 2 is hidden first and shown again only if the loop reaches a second habit.
                mCardHabbit2.setVisibility(View.GONE);
                for (int i = 0; i < habbitList.size(); i++) {
                    UserHabbitModel userHabbitModel = habbitList.get(i);
                    int nameId = HabbitNameConverter.getHabbitNameByHabbitId(userHabbitModel.getHabbitId());
                    // -1 means there is no built-in string resource for this habit id, so the
                    // stored habit name is shown instead.
                    String name = nameId != -1 ? getString(nameId) : userHabbitModel.getHabbitName();
                    // At most two habits are requested: the first fills card 1 and any later one
                    // fills card 2. With a single habit, card 2 is hidden.
                    if (i == 0) {
                        mCardHabbit1.setVisibility(View.VISIBLE);
                        mCardHabbit1.setTvLabel(name);
                        SmoothCheckBox checkBox = mCardHabbit1.getCheckBox();
                        // The checkbox is disabled, so it only displays state. It is checked only
                        // when the last sign-in date is today.
                        checkBox.setEnabled(false);
                        Date lastSign = userHabbitModel.getLastSign();
                        if (null != lastSign && TimeUtils.isToday(lastSign)) {
                            checkBox.setChecked(true);
                        } else {
                            checkBox.setChecked(false);
                        }
                    } else {
                        mCardHabbit2.getCheckBox().setEnabled(false);
                        mCardHabbit2.setVisibility(View.VISIBLE);
                        mCardHabbit2.setTvLabel(name);
                        Date lastSign = userHabbitModel.getLastSign();
                        if (null != lastSign && TimeUtils.isToday(lastSign)) {
                            mCardHabbit2.getCheckBox().setChecked(true);
                        } else {
                            mCardHabbit2.getCheckBox().setChecked(false);
                        }
                    }
                }

            } else {
                // Both habit cards are hidden when the logged-in user has no habits.
                mCardHabbit1.setVisibility(View.GONE);
                mCardHabbit2.setVisibility(View.GONE);
            }
        }
    }

    private void setBloodData() {
        BloodPressure lastBloodPressure = LitepalHelper.getLastBloodPressure();
        if (lastBloodPressure != null) {
            // The pressure level index picks the highlighted segment of the half-pie, and the
            // centre text reads systolic/diastolic from the getHblood and getLblood values.
            mHfBlood.setSelectedIndex(BloodPressureTools.getBloodPresureLevel(lastBloodPressure));
            mHfBlood.setContentText(lastBloodPressure.getHblood() + "/" + lastBloodPressure.getLblood());
        } else {
            // -1 clears the selected segment when no reading exists; the centre text is left as it
            // was.
            mHfBlood.setSelectedIndex(-1);
        }

    }

    private void setSleepData() {
        // Reads the sleep record for the previous day, as returned by getTheDayBefore(1).
        Sleep sleepByDate = LitepalHelper.findSleepByDate(MyTimeUtils.getTheDayBefore(1));
        int totalSleep = 0;
        int deepSleep = 0;
        int lightSleep = 0;
        int wake = 0;
        if (sleepByDate != null) {
            deepSleep = sleepByDate.getDeepSleep();
            lightSleep = sleepByDate.getLightSleep();
            long sleepDuration = MyTimeUtils.getSleepDuration(sleepByDate.getStartTime(), sleepByDate.getEndTime());
            totalSleep = (int) sleepDuration;
            // Wake time is whatever part of the start-to-end span is neither deep nor light sleep.
            // For example, a span of 480 with 120 deep and 300 light gives 60 wake, in the units
            // returned by getSleepDuration.
            wake = totalSleep - deepSleep - lightSleep;
        }

        // All three bars share the total as their maximum, so their lengths compare as parts of
        // the same night. With no record, every value is 0.
        mTvPbDeep.setMaxProgress(totalSleep);
        mTvPbDeep.setProgress(deepSleep);
        mTvPbDeep.setText(getString(R.string.deep_sleep) + ":" + MyTimeUtils.formatterSleepTime(deepSleep));

        mTvPbLight.setMaxProgress(totalSleep);
        mTvPbLight.setProgress(lightSleep);
        mTvPbLight.setText(getString(R.string.light_sleep) + ":" + MyTimeUtils.formatterSleepTime(lightSleep));

        mTvPbWake.setMaxProgress(totalSleep);
        mTvPbWake.setProgress(wake);
        mTvPbWake.setText(getString(R.string.wakeup) + ":" + MyTimeUtils.formatterSleepTime(wake));
        // The headline time counts only deep plus light sleep, not wake time. Index 0 of the
        // returned array holds hours and index 1 holds minutes.
        int[] sleepTimeArr = MyTimeUtils.formatterSleepTimeArrays(lightSleep + deepSleep);
        mTvHours.setBigFontText(sleepTimeArr[0] + "");
        mTvMins.setBigFontText(sleepTimeArr[1] + "");
    }

    @OnClick(R.id.img_btn_rank)
    public void onMImgBtnRankClicked() {
        // The rank screen opens only when isLoginTips returns true.
        if (CommonUtils.isLoginTips()) {
            ActivityUtils.startActivity(RankActivity.class);
        }
    }

    @OnClick(R.id.home_fg_ll1)
    public void onMTvHealthMoreClicked() {
        ActivityUtils.startActivity(HealthDetailsActivity.class);
    }

    @OnClick(R.id.home_fg_ll2)
    public void onMTvHrateMoreClicked() {

        ActivityUtils.startActivity(HeartRateDetailsActivity.class);
    }

    /**
     * Both the habit panel and its "more" link lead to the habit list, again gated on isLoginTips.
     */
    @OnClick({R.id.home_fg_ll3, R.id.tv_habbit_more})
    public void onMTvHabbitMoreClicked() {
        if (CommonUtils.isLoginTips()) {
            ActivityUtils.startActivity(HealthHabbitListActivity.class);
        }
    }

    @OnClick(R.id.home_fg_ll4)
    public void onMTvBpressureMoreClicked() {
        ActivityUtils.startActivity(BloodDetailsActivity.class);
    }

    @OnClick(R.id.home_fg_ll5)
    public void onMTvSleepMoreClicked() {
        ActivityUtils.startActivity(SleepDetailsActivity.class);
    }


    @OnClick(R.id.home_fg_ll6)
    public void onMTvSportRecordClicked() {
        ActivityUtils.startActivity(SportsRecordActivity.class);
    }

    @OnClick(R.id.rl_chat)
    public void onMRlChatClicked() {
        if(CommonUtils.isLoginTips()){
            ActivityUtils.startActivity(SpeakUserListActivity.class);
        }
    }


    private void sendData(int cmdType) {
        // Each command is a single byte, so cmdType is cut to its low eight bits by the cast. The
        // second argument is passed as null.
        MyPeripheral.getInstance().writeWatchDestopData(new byte[]{(byte) cmdType}, null);
    }

    private void loadDataFromBle() {

        // Command 112 is always sent. Watches reporting version code 101 or higher then get
        // commands 1 and 2, and older ones get 96 and 97.
        sendData(112);

        if (MyPeripheral.getVersionCode() >= 101) {
            sendData(1);
            sendData(2);
        } else {
            sendData(96);
            sendData(97);
        }
    }

    private void showOrHideMuilSportRecord() {
        // The sport-record layout is used only when the watch's version code appears in
        // VERSIONS_CODE_WITH_MUILP_SPORT.
        if(ArrayUtils.contains(Constant.VERSIONS_CODE_WITH_MUILP_SPORT, MyPeripheral.getVersionCode())){
            showSportRecord();
        }else {
            hideSportRecord();
        }
    }

    private void showSportRecord() {
        // Every container is emptied before any panel is re-added, so no panel is added while
        // still attached to another parent, which addView would reject with an
        // IllegalStateException.
        mCard1.removeAllViews();
        mCard3.removeAllViews();
        mCard5.removeAllViews();
        mCard6.removeAllViews();
        mCard6.setVisibility(View.VISIBLE);

        // In this layout the sport panel goes in card 1, the health panel in card 3, habits in
        // card 5 and sleep in the now-visible card 6.
        mCard1.addView(mHomeFgLl6);

        mCard3.addView(mHomeFgLl1);

        mCard5.addView(mHomeFgLl3);
        mCard6.addView(mHomeFgLl5);
        // Total calories are divided by 1000 and kept to two decimals. Duration is formatted by
        // formatseconds, and times is the entry count gathered by calSportsSubmaryData.
        mTvSportsCal.setText(""+NumberUtils.keepPrecision(mTotalCal/1000F,2));
        mTvSportsDuration.setText(MyTimeUtils.formatseconds(mTotalDuration));
        mTvSportsTimes.setText(""+ mTotalTimes);

    }

    private void hideSportRecord() {

        mCard1.removeAllViews();
        mCard3.removeAllViews();
        mCard5.removeAllViews();
        mCard6.removeAllViews();
        // In the default layout health goes in card 1, habits in card 3 and sleep in card 5. The
        // sport panel is parked in the hidden card 6, so a later showSportRecord can still move
        // it.
        mCard6.setVisibility(View.GONE);
        mCard1.addView(mHomeFgLl1);

        mCard3.addView(mHomeFgLl3);

        mCard5.addView(mHomeFgLl5);
        mCard6.addView(mHomeFgLl6);
    }


}
