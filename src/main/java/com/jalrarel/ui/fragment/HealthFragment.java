/*
 * Shows up to three measurement pages (heart rate, blood pressure, temperature) in a ViewPager,
 * with the page count set by the watch channel and the version code that MyPeripheral reports.
 * Each page is inflated only when the pager first asks for it, and its views are kept in fields so
 * later result events can update them. A measure button sends a one-byte command over BLE; when
 * the write succeeds, the shared WaitResponseRunnable is posted for 60 seconds, and the matching
 * result event in onMessageEvent cancels it. A VersionEvent recomputes the page count, rebuilds
 * the circle indicator and returns to page 0.
 */
package com.jalrarel.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.BpEvent;
import com.jalrarel.eventbus.HrEvent;
import com.jalrarel.eventbus.TemperatureEvent;
import com.jalrarel.eventbus.VersionEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.BloodPressure;
import com.jalrarel.litepal.HeartRate;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Temperature;
import com.jalrarel.ui.BpHistoryActivity;
import com.jalrarel.ui.HRHistoryActivity;
import com.jalrarel.ui.HistoryTempActivity;
import com.jalrarel.ui.widget.MyMarkerView;
import com.jalrarel.ui.widget.ScaleCircleNavigator;
import com.jalrarel.utils.ChannelUtils;
import com.jalrarel.utils.ChartViewUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HealthFragment extends BaseFragment {

    /**
     * Set true in onCreateView and false in onDestroyView; notifyChangeData uses it so it only
     * recolours the status bar while this fragment's view exists.
     */
    private boolean isCreatedView = false;
    ViewPager viewPager;
    private TextView mTvTitle;
    private Button mBtnMeasure;
    private View mImgTopBg;
    private MagicIndicator mMagicIndicator;
    /**
     * Milliseconds: 60 * 1000 = 60000, so one minute. The temperature command also uses this value
     * as its timeout.
     */
    private final int HEART_RATE_TIME_OUT = 60 * 1000;
    private final int PRESSURE_TIME_OUT = 60 * 1000;
    /**
     * Created in onCreate; the no-argument Handler binds to that thread's looper, so the timeout
     * runnable runs on the same thread.
     */
    private Handler mHandler;

    private LineChart mLinearChart;
    private TextView mTvHeartMin;
    private TextView mTvHeartMax;
    private View mTvNoData;
    private ScrollView mScrollView;

    private View mTempPressureItem;
    private LineChart mTempLineChart;
    private TextView mTvCurTmp;
    private TextView mTvTempUnit;
    private TextView mTvTempDate;
    private TextView mTvTempNodata;
    private TextView mTvTempMax;
    private TextView mTvTempMaxUnite;
    private TextView mTvTempMin;
    private TextView mTvTempMinUnite;
    /**
     * Page views and their children stay null until instantiateItem first builds that position;
     * once built they are reused, even after destroyItem detaches them.
     */
    private View heartRateItem;
    private TextView tvHrPre;
    private TextView tvCurHr;
    private TextView tvHrDate;
    private View bloodPressureItem;
    private TextView tvCurBp;
    private TextView tvBpDate;
    private TextView tvHighPressure;
    private TextView tvLowPressure;
    private TextView tvNormal;

    /**
     * Page 0 is heart rate, 1 is blood pressure, 2 is temperature; getCount decides how many of
     * them the pager shows.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Version -1 (unknown) falls through to 2 pages. Example: a GT watch reporting 9081
            // gets 2 pages and no temperature page, and any other GT version gets 3. A non-GT
            // watch reporting 202 or 303 gets only the heart-rate page, and a non-GT watch
            // reporting 150 gets 2.
            int versionCode = MyPeripheral.getVersionCode();
            if (ChannelUtils.isDingWatchGT()) {
                if (versionCode == 9081) {
                    Log.e(TAG, "not support tmp sensor");
                    return 2;
                }
                return 3;
            }
            else if (versionCode >= 101) {
                if (versionCode == 202) {
                    return 1;
                } else if (versionCode == 303) {
                    return 1;
                }
            }
            return 2;
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.e(TAG, "pos:"+position);
            View view = null;
            if (position == 0) {
                if (heartRateItem == null) {
                    heartRateItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_heartbeats, null);
                    tvHrPre = heartRateItem.findViewById(R.id.tv_hr_pre);
                    tvCurHr = heartRateItem.findViewById(R.id.tv_cur_hr);
                    tvHrDate = heartRateItem.findViewById(R.id.tv_hr_date);
                    mScrollView = heartRateItem.findViewById(org.litepal.R.id.scrollView);
                    mLinearChart = heartRateItem.findViewById(R.id.heartRateLineChart);
                    mTvHeartMin = heartRateItem.findViewById(R.id.tv_min);
                    mTvHeartMax = heartRateItem.findViewById(R.id.tv_max);
                    mTvNoData = heartRateItem.findViewById(R.id.tv_nodata);
                    MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
                    mv.setChartView(mLinearChart);
                    mLinearChart.setMarker(mv);
                    // Only GT-channel watches get the heart-rate chart, filled with the last 20
                    // stored readings. On other channels the chart is never given data.
                    if (ChannelUtils.isDingWatchGT()) {
                        Log.i(TAG, "start init aladingGT");
                        List<HeartRate> lastHrs = LitepalHelper.findLastNHeartRate(20);
                        // 初始化心率图表
                        ChartViewUtils.initHeartRateLineChart(mLinearChart);
                        // 设置心率图表数据
                        ChartViewUtils.setHeartRateLineChartData(mLinearChart, lastHrs);
                        if (lastHrs.size() > 0) {
                            mTvNoData.setVisibility(View.GONE);
                            mLinearChart.setVisibility(View.VISIBLE);
                            // Min and max are taken from the entries the chart built, not from the
                            // raw list; the int cast truncates, so 72.6 shows as 72.
                            List<Entry> yVals = ((LineDataSet) mLinearChart.getData().getDataSetByIndex(0)).getValues();
                            mTvHeartMin.setText((int) ChartViewUtils.getMinYEntity(yVals).getY() + "");
                            mTvHeartMax.setText((int) ChartViewUtils.getMaxYEntity(yVals).getY() + "");
                            // Shows the first element of the queried list as current; the last
                            // stored heart rate written just below then replaces this text.
                            tvCurHr.setText(lastHrs.get(0).getHeart() + "");
                        } else {
                            mTvNoData.setVisibility(View.VISIBLE);
                            mLinearChart.setVisibility(View.INVISIBLE);
                        }
                    }
                    HeartRate lastHeartRate = LitepalHelper.getLastHeartRate();
                    tvHrPre.setText(getString(R.string.heart_rate_measurement, lastHeartRate.getHeart()));
                    tvCurHr.setText(lastHeartRate.getHeart()+"");
                    // The date label always shows today's date in year.month.day form with dots,
                    // not the time of the stored reading.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                    tvHrDate.setText(TimeUtils.getNowString(sdf));
                    heartRateItem.findViewById(R.id.rl_hr_history).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // History needs a live connection and a known version: -1 means the
                            // version is unknown, so it shows a toast, asks the watch for it again
                            // and stops. 202 is refused as unsupported, matching the page logic in
                            // getCount.
                            if (MyPeripheral.getInstance().isConnectedStatus()) {
                                if (MyPeripheral.getVersionCode() == -1) {
                                    ToastUtils.showShort(R.string.soft_version_get_failed);
                                    MyPeripheral.getInstance().getWatchSoftVersionCode();
                                    return;
                                }
                                if (MyPeripheral.getVersionCode() == 202) {
                                    ToastUtils.showShort(R.string.the_device_not_support);
                                    return;
                                }
                                enterActivity(HRHistoryActivity.class);
                            } else {
                                ToastUtils.showShort(R.string.please_connect_ble);
                            }
                        }
                    });
                    heartRateItem.findViewById(R.id.btn_measuring_heart_rate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            measureHeartRate();
                        }
                    });

                    // Posted so the scroll runs after the page has been laid out; scrolling right
                    // away would use unmeasured child heights and go nowhere.
                    mScrollView.post(()->{
                        mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    });
                }
                view = heartRateItem;
                //血压
            } else if (position == 1) {
                if (bloodPressureItem == null) {
                    bloodPressureItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_blood_presure, null);
                    tvCurBp = bloodPressureItem.findViewById(R.id.tv_cur_bp);
                    tvBpDate = bloodPressureItem.findViewById(R.id.tv_hr_date);
                    tvHighPressure = bloodPressureItem.findViewById(R.id.tv_high_pressure);
                    tvLowPressure = bloodPressureItem.findViewById(R.id.tv_low_pressure);
                    tvNormal = bloodPressureItem.findViewById(R.id.tv_normal);
                    BloodPressure lastbp = LitepalHelper.getLastBloodPressure();
                    // With no reading stored the texts stay empty, as on the home card.
                    if (lastbp != null) {
                        tvHighPressure.setText(lastbp.getHblood() + "");
                        tvLowPressure.setText(lastbp.getLblood() + "");
                        tvNormal.setText(getState(lastbp.getHblood(), lastbp.getLblood()));
                        tvCurBp.setText(lastbp.getHblood() + "/" + lastbp.getLblood());
                    }
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                    tvBpDate.setText(TimeUtils.getNowString(sdf));
                    // Unlike the heart-rate history, this opens without checking the connection or
                    // version.
                    bloodPressureItem.findViewById(R.id.rl_bp_history).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterActivity(BpHistoryActivity.class);
                        }
                    });
                    bloodPressureItem.findViewById(R.id.btn_measuring_blood_pressure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            measureBloodPressure();
                        }
                    });
                }
                view = bloodPressureItem;
                //温度
            } else if (position == 2) {
                if (mTempPressureItem == null) {
                    mTempPressureItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_temp_sensor, null);
                    mTvCurTmp = mTempPressureItem.findViewById(R.id.tv_cur_tmp);
                    mTvTempUnit = mTempPressureItem.findViewById(R.id.tv_temp_unit);
                    mTvTempDate = mTempPressureItem.findViewById(R.id.tv_temp_date);
                    mTempLineChart = mTempPressureItem.findViewById(R.id.tempLineChart);
                    mTvTempNodata = mTempPressureItem.findViewById(R.id.tv_temp_nodata);
                    mTvTempMax = mTempPressureItem.findViewById(R.id.tv_max);
                    mTvTempMaxUnite = mTempPressureItem.findViewById(R.id.tv_max_unite);
                    mTvTempMin = mTempPressureItem.findViewById(R.id.tv_min);
                    mTvTempMinUnite = mTempPressureItem.findViewById(R.id.tv_min_unite);

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                    String nowDateStr = TimeUtils.getNowString(sdf);
                    mTvTempDate.setText(nowDateStr);
                    ChartViewUtils.initTempLinearChart(mTempLineChart);
                    // Up to 10 stored temperatures. Element 0 is shown as the current reading, and
                    // the list is reversed for the chart, so that element becomes the chart's last
                    // point.
                    List<Temperature> temps = LitepalHelper.findTempData(10);
                    if (CollectionUtils.isEmpty(temps)) {
                        mTvTempNodata.setVisibility(View.VISIBLE);
                        mTempLineChart.setVisibility(View.INVISIBLE);
                    } else {
                        mTvTempNodata.setVisibility(View.GONE);
                        mTempLineChart.setVisibility(View.VISIBLE);
                        List<Temperature> temperatureList = new ArrayList<>();
                        for (int i = temps.size() - 1; i >= 0; i--) {
                            temperatureList.add(temps.get(i));
                        }
                        ChartViewUtils.setTempLineChartData(mTempLineChart, temperatureList);
                        mTvCurTmp.setText(temps.get(0).getTemps() + "");
                        // Max and min are read back from the chart's data set and printed as
                        // floats, so a value such as 36.5 keeps its decimal.
                        List<Entry> listFloatData = ((LineDataSet) mTempLineChart.getData().getDataSetByIndex(0)).getValues();
                        Entry maxYEntity = ChartViewUtils.getMaxYEntity(listFloatData);
                        mTvTempMax.setText(maxYEntity.getY() + "");
                        Entry minYEntity = ChartViewUtils.getMinYEntity(listFloatData);
                        mTvTempMin.setText(minYEntity.getY() + "");
                    }

                    mTempPressureItem.findViewById(R.id.btn_measuring_temp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same guards as measureHeartRate except the 202 check: connected, no
                            // other job holding the progress bar, version known.
                            if (!MyPeripheral.getInstance().isConnectedStatus()) {
                                ToastUtils.showShort(R.string.please_connect_ble);
                                return;
                            }
                            if (mContext.isVisibleProgressBar()) {
                                ToastUtils.showShort(R.string.deal_with_other_event);
                                return;
                            }
                            if (MyPeripheral.getVersionCode() == -1) {
                                ToastUtils.showShort(R.string.soft_version_get_failed);
                                MyPeripheral.getInstance().getWatchSoftVersionCode();
                                return;
                            }
                            // Command byte 0x51 asks for temperature; its result comes back later
                            // as a TemperatureEvent. On write failure this path only logs and
                            // shows a toast.
                            MyPeripheral.getInstance().getDataFromRemoteDevice(mContext,new byte[]{0x51},true,new BleWriteCallback() {
                                @Override
                                public void onWriteSuccess(int current, int total, byte[] justWrite) {
                                    Log.e(TAG, "temp send success");
                                    //等待60秒如果还没有回应,就按照超时处理
                                    mWaitResponseRunnable.setHealthType(HEALTH_TYPE.TEMPERATURE);
                                    mHandler.postDelayed(mWaitResponseRunnable,HEART_RATE_TIME_OUT);
                                }
                                @Override
                                public void onWriteFailure(BleException exception) {
                                    Log.e(TAG, "temp excepiton"+exception.toString());
                                    ToastUtils.showShort(R.string.send_data_failed);
                                }
                            });
                        }
                    });
                    mTempPressureItem.findViewById(R.id.rl_temp_history).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens temperature history without a connection check.
                            ActivityUtils.startActivity(HistoryTempActivity.class);
                        }
                    });
                }
                view = mTempPressureItem;
            }

            // A cached page can still sit in an earlier container, for example after the fragment
            // view is recreated. Adding a child that already has a parent throws
            // IllegalStateException, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.e(TAG, "===================>>destroyItem pos:"+position);
            // Only detaches the view; the cached field keeps it, so instantiateItem reuses it
            // instead of inflating again.
            container.removeView((View) object);
        }
    };

    /**
     * Order of guards: refresh the page count, then require a connection, an idle progress bar, a
     * known version (on -1 it asks for it and stops) and a version other than 202. Only then is
     * command byte 0x50 sent.
     */
    private void measureHeartRate() {
        Log.e(TAG, "measureHeartRate");
        adapter.notifyDataSetChanged();
        if (!MyPeripheral.getInstance().isConnectedStatus()) {
            ToastUtils.showShort(R.string.please_connect_ble);
            return;
        }
        if (mContext.isVisibleProgressBar()) {
            ToastUtils.showShort(R.string.deal_with_other_event);
            return;
        }
        if (MyPeripheral.getVersionCode() == -1) {
            ToastUtils.showShort(R.string.soft_version_get_failed);
            MyPeripheral.getInstance().getWatchSoftVersionCode();
            return;
        }
        if (MyPeripheral.getVersionCode() == 202) {
            ToastUtils.showShort(R.string.the_device_not_support);
            return;
        }
        // On write success the timeout is armed as HEART_RATE. On failure MyPeripheral checks the
        // exception for a disconnect, then on the UI thread shows a toast, hides the progress bar
        // and resets the button text.
        MyPeripheral.getInstance().getDataFromRemoteDevice(mContext, new byte[]{0x50}, true, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtils.i(TAG,"write heart rate success");
                //等待60秒如果还没有回应,就按照超时处理
                mWaitResponseRunnable.setHealthType(HEALTH_TYPE.HEART_RATE);
                mHandler.postDelayed(mWaitResponseRunnable, HEART_RATE_TIME_OUT);
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtils.i(TAG,"write heart rate failed");
                MyPeripheral.getInstance().checkDisconnect(exception);
                mContext.runOnUiThread(()->{
                    ToastUtils.showShort(R.string.send_data_failed);
                    mContext.dissmissProgressbar();
                    mBtnMeasure.setText(R.string.begin_measure);
                });
            }
        });
        // Runs right after the write is queued, before its callback, so the button reads
        // "measuring" until a result, the failure callback or the timeout resets it.
        mBtnMeasure.setText(R.string.measuing);
    }
    /**
     * Same guard chain as measureHeartRate, without the adapter refresh, and versions 303 and 202
     * are both refused. Those are the versions for which getCount hides the blood-pressure page.
     */
    private void measureBloodPressure() {
        Log.e(TAG, "measureBloodPressure");
        if (!MyPeripheral.getInstance().isConnectedStatus()) {
            ToastUtils.showShort(R.string.please_connect_ble);
            return;
        }
        if (mContext.isVisibleProgressBar()) {
            ToastUtils.showShort(R.string.deal_with_other_event);
            return;
        }
        int versionCode = MyPeripheral.getVersionCode();
        if (versionCode == -1) {
            ToastUtils.showShort(R.string.soft_version_get_failed);
            MyPeripheral.getInstance().getWatchSoftVersionCode();
            return;
        }
        if (versionCode == 202) {
            ToastUtils.showShort(R.string.the_device_not_support);
            return;
        }
        if (versionCode == 303) {
            ToastUtils.showShort(R.string.the_device_not_support);
            return;
        }
        // Command byte 0x4 asks for blood pressure; the result arrives as a BpEvent, and the
        // 60-second PRESSURE_TIME_OUT timeout is armed only after a successful write.
        MyPeripheral.getInstance().getDataFromRemoteDevice(mContext, new byte[]{0x4}, true, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                //等待60秒如果还没有回应,就按照超时处理
                mWaitResponseRunnable.setHealthType(HEALTH_TYPE.PRESSURE);
                mHandler.postDelayed(mWaitResponseRunnable, PRESSURE_TIME_OUT);
            }
            @Override
            public void onWriteFailure(BleException exception) {
                MyPeripheral.getInstance().checkDisconnect(exception);
                mContext.runOnUiThread(()->{
                    mBtnMeasure.setText(R.string.begin_measure);
                    ToastUtils.showShort(R.string.send_data_failed);
                    mContext.dissmissProgressbar();
                });
            }
        });
        mBtnMeasure.setText(R.string.measuing);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i( "onCreate");
        super.onCreate(savedInstanceState);
        // Made here, before any view or button exists, so every later postDelayed or
        // removeCallbacks has a handler to use.
        mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i( "onCreateView");
        isCreatedView = true;
        View view = inflater.inflate(R.layout.fragment_health, null);
        viewPager = view.findViewById(R.id.viewPager);
        mTvTitle = view.findViewById(R.id.tv_title);
        mImgTopBg = view.findViewById(R.id.img_top_bg);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(myOnPageChangeListener);
        // The indicator is sized from the page count at creation time; if the version changes
        // later, the VersionEvent branch resizes it.
        initMagicIndicator(adapter.getCount());

        mBtnMeasure = view.findViewById(R.id.btn_measure);
        // Page 0 measures heart rate; every other page, including temperature, runs the
        // blood-pressure measurement.
        mBtnMeasure.setOnClickListener(view1 -> {
            if (viewPager.getCurrentItem() == 0) {
                measureHeartRate();
            } else {
                measureBloodPressure();
            }
        });
        refreshUIStyle();
        return view;
    }

    /**
     * Does nothing before onCreateView has set the pager. Page 2 only changes the title and icon,
     * so the button background and top colour stay as the last page left them. The colours change
     * only on non-GT channels.
     */
    public void refreshUIStyle() {
        if (viewPager == null) {
            Log.e(TAG, "UI 没创建");
            return;
        }
        int currentItem = viewPager.getCurrentItem();
        if (currentItem == 0) {
            mContext.setIvTitle(R.mipmap.heart_rate_title);
            mTvTitle.setText(R.string.heart_rate);
            mBtnMeasure.setBackground(getResources().getDrawable(R.drawable.shape_health_heart_measure_bg));
            if (!ChannelUtils.isDingWatchGT()) {
                mImgTopBg.setBackgroundColor(Color.parseColor("#f14c8d"));
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#f14c8d"));
            }
        } else if (currentItem == 1) {
            mContext.setIvTitle(R.mipmap.blood_pressure_title);
            mTvTitle.setText(R.string.blood_pressure);
            mBtnMeasure.setBackground(getResources().getDrawable(R.drawable.shape_health_blood_measure_bg));
            if (!ChannelUtils.isDingWatchGT()) {
                mImgTopBg.setBackgroundColor(Color.parseColor("#298cef"));
                BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#298cef"));
            }
        }else if (currentItem == 2) {
            mContext.setIvTitle(R.mipmap.ic_home_heat_bg);
            mTvTitle.setText(R.string.temp_sensor);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i( "onActivityCreated");
    }

    /**
     * Picks which failure toast WaitResponseRunnable shows when a measurement times out.
     */
    enum HEALTH_TYPE {
        HEART_RATE, PRESSURE,TEMPERATURE
    }

    /**
     * A single shared instance: each successful write overwrites its type before posting, and
     * Handler.removeCallbacks removes every pending post of it at once.
     */
    private class WaitResponseRunnable implements Runnable {
        private HEALTH_TYPE mHealthType;
        public void setHealthType(HEALTH_TYPE healthType) {
            this.mHealthType = healthType;
        }
        @Override
        public void run() {
            // A visible progress bar is taken as "still waiting"; if a result already dismissed
            // it, the timeout does nothing. Any type other than heart rate or pressure, null
            // included, shows the temperature failure toast.
            if (mContext.isVisibleProgressBar()) {
                mContext.dissmissProgressbar();
                if (mHealthType == HEALTH_TYPE.HEART_RATE) {
                    ToastUtils.showShort(R.string.test_heart_rate_failed);
                } else if (mHealthType == HEALTH_TYPE.PRESSURE) {
                    ToastUtils.showShort(R.string.test_pressure_failed);
                } else {
                    ToastUtils.showShort(R.string.test_temp_failed);
                }
                if(mBtnMeasure != null) {
                    mBtnMeasure.setText(R.string.begin_measure);
                }
            }
        }
    }
    private WaitResponseRunnable mWaitResponseRunnable = new WaitResponseRunnable();

    /**
     * Low is checked first: systolic ≤ 90 or diastolic ≤ 60. High needs both systolic ≥ 140 and
     * diastolic ≥ 90. Examples: 150/55 is low, 150/85 is normal, 145/95 is high, 120/80 is normal.
     */
    private String getState(int highBp, int lowBp) {
        if (highBp <= 90 || lowBp <= 60) {
            return getString(R.string.low_pressure);
        } else if (highBp >= 140 && lowBp >= 90) {
            return getString(R.string.high_pressure);
        } else {
            return getString(R.string.normal);
        }
    }

    //收到消息后会调用本方法
    @Override
    public void onMessageEvent(Object event) {
        if (event instanceof HrEvent) {
            // The payload is a string array with the heart rate as a decimal string at index 1; a
            // non-numeric value makes Integer.parseInt throw NumberFormatException.
            String[] ret = (String[]) ((HrEvent) event).getObject();
            String dataStr = ret[1];
            LogUtils.i("心率测量完成");
            mContext.dissmissProgressbar();
            tvHrPre.setText(getString(R.string.heart_rate_measurement, Integer.parseInt(dataStr)));
            tvCurHr.setText(dataStr);
            // The save result is passed on as isSaved, which decides whether addHeartNewPoint
            // overwrites the last chart point or appends a new one.
            boolean saveHeartRate = LitepalHelper.saveHeartRate(Integer.parseInt(dataStr));
            // Cancels the pending 60-second timeout so it cannot show a failure toast after this
            // success.
            mHandler.removeCallbacks(mWaitResponseRunnable);
            mBtnMeasure.setText(R.string.begin_measure);
            if (ChannelUtils.isDingWatchGT()) {
                Log.i(TAG, "start init aladingGT");
                addHeartNewPoint(saveHeartRate,Integer.parseInt(dataStr));
            }
        } else if (event instanceof BpEvent) {
            // Dismissed before the zero check, so the early return also leaves no bar shown.
            mContext.dissmissProgressbar();
            // Index 2 holds the high (systolic) value and index 1 the low (diastolic) value. A "0"
            // in either means no valid reading: a toast shows, nothing is saved, and the timeout
            // and button are reset.
            String[] data = (String[]) ((BpEvent) event).getObject();
            String highPressure = data[2];
            String lowPressure = data[1];
            LogUtils.i("血压测量完成");
            if ("0".equals(highPressure) || "0".equals(lowPressure)) {
                ToastUtils.showShort(R.string.blood_pressure_measurement_position);
                mHandler.removeCallbacks(mWaitResponseRunnable);
                mBtnMeasure.setText(R.string.begin_measure);
                return;
            }
            // The blood-pressure page may not have been built yet.
            if (bloodPressureItem != null) {
                tvCurBp.setText(highPressure+"/"+lowPressure);
                tvHighPressure.setText(highPressure+"");
                tvLowPressure.setText(lowPressure+"");
                tvNormal.setText(getState(Integer.valueOf(highPressure),Integer.valueOf(lowPressure)));
            }
            // The whole event array is saved, not the two parsed values.
            LitepalHelper.saveBloodPressure(data);
            mHandler.removeCallbacks(mWaitResponseRunnable);
            mBtnMeasure.setText(R.string.begin_measure);
        } else if (event instanceof TemperatureEvent) {
            mContext.dissmissProgressbar();
            mHandler.removeCallbacks(mWaitResponseRunnable);
            Temperature data = null;
            // The value is read back from storage, not from the event. If none is stored, or the
            // temperature page is not built, only the timeout and progress bar are cleared.
            List<Temperature> fTempData = LitepalHelper.findTempData(1);
            if (!CollectionUtils.isEmpty(fTempData) && mTempPressureItem != null) {
                data = fTempData.get(0);
                mTvCurTmp.setText(String.valueOf(data.getTemps()));
                addTempNewPoint(data);
            }
        } else if (event instanceof VersionEvent) {
            // A new version can change getCount, so the pager is refreshed, the indicator is
            // rebuilt with the new circle count, and page 0 is selected without animation.
            Log.e(TAG, "version event:"+event.toString());
            adapter.notifyDataSetChanged();
            initMagicIndicator(adapter.getCount());
            viewPager.setCurrentItem(0,false);
        }
    }

    @Override
    public void onDestroyView() {
        isCreatedView = false;
        super.onDestroyView();
        // Cancels any pending timeout so it does not touch the progress bar or toast after this
        // view is gone.
        mHandler.removeCallbacks(mWaitResponseRunnable);
    }

    /**
     * Returns 0 when the view has not been created yet, so callers treat that case like the
     * heart-rate page.
     */
    public int getCurPagerPosition() {
        int itemPos = 0;
        if (viewPager != null)
            itemPos = viewPager.getCurrentItem();
        Log.i(TAG, "cur pager itemPos:" + itemPos);
        return itemPos;
    }
    ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int state) {
            refreshUIStyle();
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Draws one circle per page and binds it to the pager, so swipes move the selected circle and
     * tapping a circle moves the pager. A count of 0 leaves the existing navigator in place.
     */
    private void initMagicIndicator(int viewCount) {
        if (viewCount > 0) {
            ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getActivity());
            circleNavigator.setCircleCount(viewCount);
            circleNavigator.setNormalCircleColor(Color.parseColor("#CCCCCC"));
            circleNavigator.setSelectedCircleColor(Color.parseColor("#999999"));
            circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
                @Override
                public void onClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            mMagicIndicator.setNavigator(circleNavigator);
            ViewPagerHelper.bind(mMagicIndicator, viewPager);
        }
    }

    /**
     * Expects the heart-rate chart to already hold data set 0, which only the GT branch of
     * instantiateItem creates. If the reading was saved and the set has more than one entry, the
     * last entry's Y is overwritten instead of adding a point.
     */
    private void addHeartNewPoint(boolean isSaved,float data) {
        if (mTvNoData.getVisibility() == View.VISIBLE || mLinearChart.getVisibility() == View.INVISIBLE) {
            mTvNoData.setVisibility(View.GONE);
            mLinearChart.setVisibility(View.VISIBLE);
        }
        LineData lineData = mLinearChart.getData();
        LineDataSet dataSets = (LineDataSet) lineData.getDataSetByIndex(0);
        List<Entry> yVals = dataSets.getValues();
        if (isSaved && yVals.size() > 1) {
            Entry entry = yVals.get(yVals.size() - 1);
            entry.setY(data);
        } else {
            // Otherwise the oldest entry is dropped once the set exceeds 21, so it stays at most
            // 22: 22 entries become 21, then 22 after the append. X values are renumbered 0..n-1
            // so the shifted points stay contiguous.
            if (yVals.size() > 21) {
                yVals.remove(0);
            }
            Entry entry = new Entry(yVals.size(), data);
            entry.setData(TimeUtils.getNowDate());
            yVals.add(entry);
            int i = 0;
            for (Entry temp : yVals) {
                temp.setX(i++);
            }
        }
        // After the list changes, lineData.notifyDataChanged and chart.notifyDataSetChanged
        // recompute the data and axis bounds, and invalidate redraws; without them the chart keeps
        // stale extents.
        dataSets.setValues(yVals);
        mTvHeartMax.setText((int) ChartViewUtils.getMaxYEntity(yVals).getY() + "");
        mTvHeartMin.setText((int) ChartViewUtils.getMinYEntity(yVals).getY() + "");
        lineData.notifyDataChanged();
        mLinearChart.notifyDataSetChanged();
        mLinearChart.invalidate();
    }
    /**
     * Same 22-entry cap and X renumbering as the heart-rate chart, but it always appends. Each
     * entry carries the stored reading's date rather than the current time.
     */
    private void addTempNewPoint(Temperature data) {
        if (mTvTempNodata.getVisibility() == View.VISIBLE || mTempLineChart.getVisibility() == View.INVISIBLE) {
            mTvTempNodata.setVisibility(View.GONE);
            mTempLineChart.setVisibility(View.VISIBLE);
        }
        LineData lineData = mTempLineChart.getData();
        LineDataSet dataSets = (LineDataSet) lineData.getDataSetByIndex(0);
        List<Entry> yVals = dataSets.getValues();
        if (yVals.size() > 21) {
            yVals.remove(0);
        }
        Entry entry = new Entry(yVals.size(), data.getTemps());
        entry.setData(data.getDate());
        yVals.add(entry);
        int i = 0;
        for (Entry temp : yVals) {
            temp.setX(i++);
        }
        dataSets.setValues(yVals);
        // Printed as floats, unlike the heart-rate labels, which are truncated to ints.
        mTvTempMax.setText(ChartViewUtils.getMaxYEntity(yVals).getY() + "");
        mTvTempMin.setText(ChartViewUtils.getMinYEntity(yVals).getY() + "");
        lineData.notifyDataChanged();
        mTempLineChart.notifyDataSetChanged();
        mTempLineChart.invalidate();
    }
    /**
     * Runs only while the view exists: page 0 sets the pink status bar and any other page,
     * temperature included, sets the blue one. Unlike refreshUIStyle, it does not skip GT-channel
     * watches.
     */
    @Override
    public void notifyChangeData(Activity activity) {
        super.notifyChangeData(activity);
        if(isCreatedView) {
            int curPos = getCurPagerPosition();
            if (curPos == 0) {
                BarUtils.setStatusBarColor(activity, Color.parseColor("#f14c8d"));
            } else {
                BarUtils.setStatusBarColor(activity, Color.parseColor("#298cef"));
            }
        }
    }
}
