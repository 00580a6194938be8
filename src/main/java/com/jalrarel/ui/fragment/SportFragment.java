/*
 * Shows a two-page ViewPager for steps and sleep, and fills each page from device readings and
 * from stored sleep records. Page views are inflated lazily by the adapter, which also assigns the
 * TextView fields. Code that writes to those fields therefore needs the matching page to have been
 * instantiated first. Selecting a page calls refreshUIStyle, which changes the title and
 * background and writes a one-byte command to the BLE peripheral. Step and sleep readings arrive
 * in onMessageEvent as StepEvent and SleepEvent and are parsed there. A calendar popup marks dates
 * that have stored sleep, and picking a date reloads that record.
 */
package com.jalrarel.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.exception.BleException;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.eventbus.BleConnectedEvent;
import com.jalrarel.eventbus.SleepEvent;
import com.jalrarel.eventbus.StepEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.litepal.LitepalHelper;
import com.jalrarel.litepal.Sleep;
import com.jalrarel.ui.HomeActivity;
import com.jalrarel.ui.StepHistoryActivity;
import com.jalrarel.ui.widget.FoucusTextView;
import com.jalrarel.ui.widget.ScaleCircleNavigator;
import com.jalrarel.ui.widget.UIHelper;
import com.jalrarel.ui.widget.calender.CustomDayView;
import com.jalrarel.utils.ChannelUtils;
import com.jalrarel.utils.MyTimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class SportFragment extends BaseFragment {

    /**
     * Step page views. They stay null until page 0 is first instantiated by the adapter.
     */
    private FoucusTextView tvCurStep, tvKcal, tvKm, tvStepDate,tvTotalStep;

    /**
     * This field and the sleep fields below are assigned only when page 1 is first instantiated.
     * Both the SleepEvent branch and refreshUI write to them.
     */
    private TextView tvSleepDuration;
    private TextView sleepStartTime;
    private TextView sleepEndTime;
    private TextView tvSleepState;

    private TextView dSlepTime;
    private TextView lSlepTime;

    private TextView tvSleepHours,tvSleepMins;
    private TextView tvDslepTimeH,tvDslepTimeMin;
    private TextView lSlepTimeH,lSlepTimeMin;

    private TextView tvTitle;
    private ImageView mImgTopBg;

    private Handler mHandler;
    private ImageView mImgRight;

    ViewPager viewPager;
    private View movementItem,sleepItem;
    private TextView tvSleepDate;

    /**
     * Writes a single byte to the peripheral: 112 is sent as is, and values above 127 would wrap
     * to a negative byte. Both write callbacks are empty, so neither success nor failure changes
     * the UI here.
     */
    private void sendData(final HomeActivity activity, int comandNumber, final boolean showProgess) {
        MyPeripheral.getInstance().getDataFromRemoteDevice(new byte[]{(byte) comandNumber}, new BleWriteCallback() {
            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
            }

            @Override
            public void onWriteFailure(BleException exception) {
            }
        });
    }

    /**
     * Two fixed pages. Each page view is inflated once, cached in movementItem or sleepItem, and
     * reused every time the pager instantiates that position again.
     */
    private PagerAdapter adapter = new PagerAdapter() {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                if(null == movementItem){
                    movementItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_movement_item, null);
                    final View stepHistory = movementItem.findViewById(R.id.rl_step_history);
                    stepHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            enterActivity(StepHistoryActivity.class);
                        }
                    });
                    tvCurStep = movementItem.findViewById(R.id.tv_cur_step);
                    tvStepDate = movementItem.findViewById(R.id.tv_step_date);

                    tvKcal = movementItem.findViewById(R.id.tv_kcal);
                    tvKm = movementItem.findViewById(R.id.tv_km);
                    tvTotalStep = movementItem.findViewById(R.id.tv_total_step);

                    // The date is set only at first inflation, so a cached page keeps showing the
                    // day it was built.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd",Locale.CHINA);
                    String curDate = TimeUtils.getNowString(formatter);
                    tvStepDate.setText(curDate);
                }
                // Runs on every instantiation, including when the cached view is reused.
                tvCurStep.requestFocus();
                tvTotalStep.requestFocus();
                view = movementItem;
            } else if (position == 1) {
                if(null == sleepItem){
                    sleepItem = LayoutInflater.from(mContext).inflate(R.layout.fragment_sleep_item, null);
                    final View sleepHistory = sleepItem.findViewById(R.id.rl_sleep_history);
                    sleepHistory.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //获取睡眠历史数据
                            sendData(mContext, 112, true);
                        }
                    });

                    tvSleepDuration = sleepItem.findViewById(R.id.tv_sleep_duration);
                    tvSleepDate = sleepItem.findViewById(R.id.tv_sleep_date);

                    sleepStartTime = sleepItem.findViewById(R.id.tv_sleep_start_time);
                    tvSleepState = sleepItem.findViewById(R.id.tv_sleep_state);
                    sleepEndTime = sleepItem.findViewById(R.id.tv_sleep_end_time);

                    dSlepTime = sleepItem.findViewById(R.id.tv_dslep_time);
                    lSlepTime = sleepItem.findViewById(R.id.tv_lslep_time);

                    tvSleepHours = sleepItem.findViewById(R.id.tv_sleep_h);
                    tvSleepMins = sleepItem.findViewById(R.id.tv_sleep_min);

                    tvDslepTimeH = sleepItem.findViewById(R.id.tv_dslep_time_h);
                    tvDslepTimeMin = sleepItem.findViewById(R.id.tv_dslep_time_min);
                    lSlepTimeH = sleepItem.findViewById(R.id.tv_lslep_time_h);
                    lSlepTimeMin = sleepItem.findViewById(R.id.tv_lslep_time_min);

                    // The record is dereferenced here and at the next line, so findLastSleep must
                    // return an object. When its date is empty, today's date is shown instead.
                    Sleep lastSleep = LitepalHelper.findLastSleep();
                    refreshUI(lastSleep);
                    tvSleepDate.setText(StringUtils.isEmpty(lastSleep.getDate()) ? TimeUtils.getNowString(new SimpleDateFormat("yyyy.MM.dd",Locale.CHINA)) : lastSleep.getDate());
                }
                view = sleepItem;
            }
            // addView throws if the view still has a parent, so a cached view is detached from any
            // old container first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays cached in its field, keeping the fields
            // bound to it valid.
            container.removeView((View) object);
            super.destroyItem(container, position, object);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity is the match.
            return arg0 == arg1;
        }

    };
    ViewPager.OnPageChangeListener myOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Called for user swipes and indicator clicks. It is not called for the initial page,
            // which is why onCreateView calls refreshUIStyle directly.
            refreshUIStyle();
        }
    };
    /**
     * True between onCreateView and onDestroyView. notifyChangeData touches views only while it is
     * set.
     */
    private boolean isCreatedView = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtils.i("onCreate");
        super.onCreate(savedInstanceState);
        if(mHandler == null)
            mHandler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG,"onCreateView");
        isCreatedView = true;
        View view = inflater.inflate(R.layout.fragment_sport,null);

        viewPager = view.findViewById(R.id.viewPager);

        mImgRight = view.findViewById(R.id.img_right);

        // The adapter must be set before refreshUIStyle below reads getCurrentItem.
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(myOnPageChangeListener);

        if (ChannelUtils.isHiwatch2()){
            mImgRight.setImageResource(R.mipmap.sleep_calendar_icon);
        }

        tvTitle = view.findViewById(R.id.tv_title);
        mImgTopBg = view.findViewById(R.id.img_top_bg);

        // Must run after mImgRight is found, because it attaches the popup's click listener to
        // that icon.
        initCalendarPop();
        initMagicIndicator(view);
        //初始化，第一页，刷新UI数据
        refreshUIStyle();
        return view;
    }

    /**
     * Restyles the header for the current page and requests fresh data. Page 0 requests steps;
     * page 1 sends command 112 without a progress bar.
     */
    public void refreshUIStyle() {
        if(viewPager.getCurrentItem() == 0){
            setSportBg();
            readSteps();
            mContext.setIvTitle(R.mipmap.motion_title);
            // The calendar icon is hidden on the step page. It becomes visible only on the sleep
            // page and only for the isHiwatch2 channel, so the popup is reachable only while the
            // sleep page exists.
            mImgRight.setVisibility(View.GONE);
        }else {
            setSleepBg();
            sendData(mContext, 112, false);
            mContext.dissmissProgressbar();
            mContext.setIvTitle(R.mipmap.sleep_title);
            if (ChannelUtils.isHiwatch2())
                mImgRight.setVisibility(View.VISIBLE);
        }
    }

    private void setSportBg() {
        if (ChannelUtils.isHiwatch2()){
            // The same purple is reused by notifyChangeData for page 0.
            mImgTopBg.setBackgroundColor(Color.parseColor("#ff704f9e"));
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#ff704f9e"));
        }else {
            mImgTopBg.setImageResource(R.mipmap.bg_sport);
        }
        tvTitle.setText(R.string.sport);
    }

    private void setSleepBg() {
        if (ChannelUtils.isHiwatch2()){
            // The same color is reused by notifyChangeData for page 1.
            mImgTopBg.setBackgroundColor(Color.parseColor("#ff4a2fa1"));
            BarUtils.setStatusBarColor(getActivity(), Color.parseColor("#ff4a2fa1"));
        }else {
            mImgTopBg.setImageResource(R.mipmap.bg_sleep);
        }
        tvTitle.setText(R.string.sleep);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i("onActivityCreated");
    }

    @Override
    public void onMessageEvent(Object o){
        // Both step formats write to the step page fields and both sleep paths write to the sleep
        // page fields, so each event assumes its page has been instantiated.
        if(o instanceof StepEvent) {
            mContext.dissmissProgressbar();
            LogUtils.i("获取运动数据完成");
            StepEvent event = (StepEvent)o;
            Object obj = event.getObject();
            // Fixed-width digits with index 0 skipped. Characters 1–5 hold current steps, 6–9
            // current time, 10–14 recorded steps and 15–18 recorded time, so at least 19 numeric
            // characters are required or parsing throws. For example,
            // "X"+"00120"+"0030"+"00400"+"0010" gives 120, 30, 400 and 10.
            if(obj instanceof String){
                String data = (String) event.getObject();
                int curSteps = Integer.valueOf(data.substring(1, 6));
                int curSportTime = Integer.valueOf(data.substring(6, 10));
                int totalSteps = Integer.valueOf(data.substring(10, 15));
                int totalSportTime = Integer.valueOf(data.substring(15, 19));
                LogUtils.i("currentSteps = "+curSteps+",currentDuration = "+curSportTime+",recordSteps = "+totalSteps+",recordDuration = "+totalSportTime );
                // Continuing the example, 120 + 400 gives 520 total steps.
                totalSteps = curSteps + totalSteps;
                // Steps times 0.6 is shown as the distance figure: 520 gives (int) 312.
                int everyKmSteps = (int) (totalSteps * 0.6);
                // A zero distance short-circuits to 0 rather than dividing. Otherwise 312 / (30 +
                // 10) = 7.8.
                float minKmStep = everyKmSteps < 1e-5 && everyKmSteps > -1e-5 ? 0.0f : (float) everyKmSteps / (curSportTime + totalSportTime);
                // The time factor cancels, so kcal is about distance × 4.5 × 55 / 3600. In the
                // example that is 7.8 × 4.5 × 55 / 3600 × 40 = 21.45, which truncates to 21.
                int kcal = (int) (minKmStep * 4.5 * 55 / 3600 * (curSportTime + totalSportTime));
                tvCurStep.setText(curSteps + "");
                tvKcal.setText(kcal + "");
                tvKm.setText(everyKmSteps + "");
                tvTotalStep.setText(getString(R.string._n_steps, totalSteps));

            }else if(obj instanceof String[]){
                // Comma-free array fields: index 1 is the data type, 2 current steps, 3 current
                // time, 5 recorded distance and 6 recorded kcal. At least 8 entries are required,
                // since index 7 is also parsed.
                String[] data = (String[]) event.getObject();
                int dataType = Integer.valueOf(data[1]);
                int curSteps = Integer.valueOf(data[2]);
                int curSportTime = Integer.valueOf(data[3]);
                int totalKm = Integer.valueOf(data[5]);
                int totalKcal = Integer.valueOf(data[6]);
                Integer.valueOf(data[7]);
                int totalStepSum = 0;

                // Same formula applied to the current values only. For 1000 steps over 50,
                // distance is 600 and cal is 600 × 4.5 × 55 / 3600 = 41.25, truncated to 41.
                int everyKmSteps = (int) (curSteps * 0.6);
                float minKmStep = everyKmSteps < 1e-5 && everyKmSteps > -1e-5 ? 0.0f : (float) everyKmSteps / curSportTime;
                int cal = (int) (minKmStep * 4.5 * 55 / 3600 * curSportTime);
                String kcalStr = "";
                String kmStr = "";
                // The integer additions happen before string concatenation, so 41 + 100 yields
                // "141cal". Type 0 shows only the device totals, and any other type shows zeros.
                if(1 == dataType) {
                    kcalStr = cal + totalKcal + "cal";
                    kmStr = everyKmSteps + totalKm + "m";
                    totalStepSum = curSteps + totalStepSum;
                }else {
                    if(dataType == 0){
                        kcalStr = totalKcal + "cal";
                        kmStr = totalKm + "m";
                    }else{
                        kcalStr = "0cal";
                        kmStr = "0m";
                    }
                    totalStepSum = 0;
                }
                tvCurStep.setText(curSteps + "");
                tvKcal.setText(kcalStr);
                tvKm.setText(kmStr);
                tvTotalStep.setText(getString(R.string._n_steps, totalStepSum));
            }
        }else if(o instanceof SleepEvent){
            mContext.dissmissProgressbar();
            SleepEvent event = (SleepEvent)o;
            String[] data = (String[]) event.getObject();
            // The new format requires both firmware code 908 and exactly 6 fields. Its last two
            // fields are light and deep sleep minutes.
            boolean isNewSleepVer = MyPeripheral.getVersionCode() == 908 && data.length == 6;

            // The status text is used only for the old format. Values 0–3 map to strings, and any
            // other value keeps "None".
            int sleepStatus = Integer.valueOf(data[3]);
            String sleepState = "None";
            if(!isNewSleepVer){
                if (sleepStatus == 0) {
                    sleepState = UIHelper.getString(R.string.sleep_status_0);
                } else if (sleepStatus == 1) {
                    sleepState = UIHelper.getString(R.string.sleep_status_1);
                } else if (sleepStatus == 2) {
                    sleepState = UIHelper.getString(R.string.sleep_status_2);
                }else if (sleepStatus == 3) {
                    sleepState = UIHelper.getString(R.string.sleep_status_3);
                }
            }

            String sleepStartClock = data[1];
            String sleepEndClock = data[2];

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HHmmss", Locale.CHINA);
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
            SimpleDateFormat formatterDate = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);

            // Reformats device clocks such as "233000" into "23:30:00". Both getSleepDuration and
            // the stored record use this form.
            String startTime = TimeUtils.date2String(TimeUtils.string2Date(sleepStartClock, simpleDateFormat), formatter);
            String endTime = TimeUtils.date2String(TimeUtils.string2Date(sleepEndClock, simpleDateFormat), formatter);

            long timeSpan = getSleepDuration(startTime, endTime);

            //新版本睡眠数据 - 过滤起床时间不在睡眠监测时间段内的数据
            if (isNewSleepVer) {
                int hourOfDay = MyTimeUtils.getHourOfDay(TimeUtils.string2Date(endTime, formatter));
                // Drops new-format readings whose wake hour is 10 through 20, or whose hour lookup
                // returns -1. This happens before any view is changed or anything is saved, so
                // only wake times from 21:00 to 09:59 are kept.
                if (hourOfDay == -1 || (hourOfDay > 9 && hourOfDay < 21)) {
                    Log.e(TAG, "不在睡眠监测时间段，过滤掉");
                    return;
                }
            }
            int lightSleep = 0;
            int deepSleep = 0;
            if(isNewSleepVer){
                deepSleep = Integer.valueOf(data[data.length - 1]);
                lightSleep = Integer.valueOf(data[data.length - 2]);

                dSlepTime.setText(formatterSleepTime(deepSleep));
                lSlepTime.setText(formatterSleepTime(lightSleep));
                // This record is built only to rate quality. Saving happens separately, below.
                Sleep sleep = new Sleep(startTime, endTime, sleepStatus, lightSleep, deepSleep);
                sleepState = getSleepQuality(sleep);
                tvSleepState.setText(sleepState);
                // New-format readings are dated yesterday; old-format readings are dated today.
                tvSleepDate.setText(TimeUtils.date2String((MyTimeUtils.getTheDayBefore(1)), formatterDate));
            }else{
                tvSleepDate.setText(TimeUtils.getNowString(formatterDate));
                tvSleepState.setText(sleepState);
            }
            tvSleepDuration.setText(getStringTime(timeSpan));
            sleepStartTime.setText(startTime);
            sleepEndTime.setText(endTime);

            int[] timeArrays = getArraysTime(timeSpan);
            tvSleepHours.setText(timeArrays[0] + "");
            tvSleepMins.setText(timeArrays[1] + "");
            // In the old format deep and light sleep stay 0, so these show 0 h and 0 min.
            int[] dslepArrays = formatterSleepTimeArrays(deepSleep);
            tvDslepTimeH.setText(dslepArrays[0] + "");
            tvDslepTimeMin.setText(dslepArrays[1] + "");
            int[] lslepArrays = formatterSleepTimeArrays(lightSleep);
            lSlepTimeH.setText(lslepArrays[0] + "");
            lSlepTimeMin.setText(lslepArrays[1] + "");

            // Persists only a non-zero duration. Since getSleepDuration returns an absolute value,
            // this excludes only equal start and end minutes.
            if (timeSpan > 0)
                LitepalHelper.saveSleep(startTime, endTime, sleepStatus, lightSleep, deepSleep);

        }else if(o instanceof BleConnectedEvent){

        }
    }

    /**
     * Both times parse onto the same date because they have no date part. If the start hour is
     * later than the end hour, the start moves back one day to cross midnight: 23:30 to 07:15
     * gives 465 minutes. The absolute value keeps the result non-negative whatever sign the span
     * has.
     */
    private long getSleepDuration(String startTime, String endTime) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        Date inBedDate = TimeUtils.string2Date(startTime, format);
        Date outBedDate = TimeUtils.string2Date(endTime, format);

        if (MyTimeUtils.getHourOfDay(inBedDate) > MyTimeUtils.getHourOfDay(outBedDate)){
            inBedDate = MyTimeUtils.getTheDayBefore(inBedDate, 1);
        }
        long timeSpan = TimeUtils.getTimeSpan(inBedDate, outBedDate, TimeConstants.MIN);
        Log.i(TAG, "入睡时间:" + TimeUtils.date2String(inBedDate) + ";起床时间:" + TimeUtils.date2String(outBedDate) + ";总共睡眠时间:" + timeSpan + "MINS");
        return Math.abs(timeSpan);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requests fresh step data every time the fragment starts.
        readSteps();
    }

    /**
     * Splits minutes into zero-padded hours and minutes: 465 becomes "07h45m".
     */
    public String getStringTime(float min){
        int h = (int) Math.floor(min / 60);		//得到小时
        int m = (int)min % 60;		//得到分钟

        return returnshi(h) + "h" + returnshi(m) + "m";
    }

    /**
     * Same split without padding: 465 becomes {7, 45}.
     */
    public int[] getArraysTime(float min){
        int h = (int) Math.floor(min / 60);	//得到小时
        int m = (int)min % 60;		//得到分钟
        return new int[]{h,m};
    }

    /**
     * Pads values below 10 to two digits: 7 becomes "07".
     */
    public static String returnshi(int num){
        return num < 10 ? ("0"+num) : (num + "");//num>=10 的
    }

    /**
     * Under an hour shows minutes only, for example "45M". Otherwise 135 becomes "2H15M", with no
     * padding.
     */
    private String formatterSleepTime(int time){
        if(time < 60)
            return time + "M";
        else
            return (time / 60) + "H" + (time % 60) + "M";
    }

    /**
     * Same split as formatterSleepTime, returned as numbers: 135 becomes {2, 15} and 45 becomes
     * {0, 45}.
     */
    private int[] formatterSleepTimeArrays(int time){
        int h = 0; int m = 0;
        if(time < 60)
            m = time;
        else{
            h = time / 60;
            m = time % 60;
        }
        return new int[]{h,m};
    }

    private void readSteps(){
        // Firmware version 101 and above uses command 1 for live steps; older firmware uses 96.
        if(MyPeripheral.getVersionCode() >= 101){
            sendData(null, 1, false);//获取实时计步数据
        }else {
            //获取实时计步数据
            sendData(null, 96, false);
        }
    }

    @Override
    public void onDestroyView() {
        isCreatedView = false;
        super.onDestroyView();
        LogUtils.i(TAG,"onDestroyView");
    }

    /**日历弹出框*/
    private void initCalendarPop() {

        // Built once per onCreateView. The popup, its adapter and the date markers are fixed until
        // the view is recreated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_calendar, null, false);
        MonthPager calendarView = view.findViewById(R.id.calendar_view);

        final TextView tvCurrentTimes = view.findViewById(R.id.tv_current_times);

        // The popup is focusable and has a transparent background drawable, which together let
        // touches outside it close it.
        final PopupWindow popupWindows = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindows.setOutsideTouchable(true);
        popupWindows.setTouchable(true);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String nowString = TimeUtils.getNowString(formatter);
        tvCurrentTimes.setText(nowString);
        CustomDayView dayView = new CustomDayView(mContext, R.layout.layout_calendar_select_sign);

        final CalendarViewAdapter calendarAdapter = new CalendarViewAdapter(mContext, new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {

                // The selected date goes through its string form. It is shown as yyyy-MM-dd and
                // then converted to yyyy.MM.dd, which is the format passed to findSleepByDate.
                Date date1 = TimeUtils.string2Date(date.toString(), new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
                tvCurrentTimes.setText(TimeUtils.date2String(date1, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)));
                popupWindows.dismiss();

                String curSelectedDate = TimeUtils.date2String(date1, new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA));

                Sleep sleep = LitepalHelper.findSleepByDate(curSelectedDate);
                // The result is dereferenced here and in refreshUI, so findSleepByDate must return
                // an object even when no record matches.
                Log.e(TAG, "sleep toString:" + sleep.toString());
                // Writes to sleep page fields. That is valid because the icon opening this popup
                // is shown only on the sleep page.
                refreshUI(sleep);
                tvSleepDate.setText(TimeUtils.date2String(date1, new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA)));
            }

            @Override
            public void onSelectOtherMonth(int offset) {

            }
        }, CalendarAttr.WeekArrayType.Monday, dayView);
        calendarView.setAdapter(calendarAdapter);
        calendarView.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        calendarView.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages by distance from center: position 0 gives alpha 1, and ±0.75 gives
                // 0.5.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });

        calendarView.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ArrayList<Calendar> pagers = calendarAdapter.getPagers();
                // Pagers are reused cyclically. With 3 pagers, position 1000 maps to index 1.
                if (pagers.get(position % pagers.size()) != null) {

                    CalendarDate seedDate = pagers.get(position % pagers.size()).getSeedDate();

                    tvCurrentTimes.setText(seedDate.toString());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // Marks every stored record that has a non-empty marker date and a positive duration. The
        // header label ends up showing the last such marker date, replacing today's date set
        // above.
        List<Sleep> sleepList = LitepalHelper.findAllSleep();
        HashMap<String, String> markData = new HashMap<>();
        for (Sleep sleep : sleepList) {
            String startTime = sleep.getStartTime();
            String endTime = sleep.getEndTime();
            long timeSpan = getSleepDuration(startTime, endTime);

            String markedData = MyTimeUtils.getDateForMarker(sleep.getDate());

            if(!StringUtils.isEmpty(markedData) && timeSpan > 0){
                markData.put(markedData, "1");
                tvCurrentTimes.setText(markedData);
            }
        }
        calendarAdapter.setMarkData(markData);

        // Opens the calendar 10 pixels below the icon.
        mImgRight.setOnClickListener(v -> popupWindows.showAsDropDown(v, 0, 10));
    }

    /**
     * Fills the sleep page from a stored record. Unlike the event path it leaves the date label
     * alone, so callers set tvSleepDate themselves.
     */
    private void refreshUI(Sleep sleep) {
        String sleepStartTime = sleep.getStartTime();
        String sleepEndTime = sleep.getEndTime();
        long timeSpan = getSleepDuration(sleepStartTime, sleepEndTime);
        int deepSleep = sleep.getDeepSleep();
        int lightSleep = sleep.getLightSleep();

        this.sleepStartTime.setText(sleepStartTime);
        this.sleepEndTime.setText(sleepEndTime);
        dSlepTime.setText(formatterSleepTime(deepSleep));
        lSlepTime.setText(formatterSleepTime(lightSleep));
        tvSleepState.setText(getSleepQuality(sleep));
        tvSleepDuration.setText(getStringTime(timeSpan));

        int[] timeArrays = getArraysTime(timeSpan);
        tvSleepHours.setText(timeArrays[0] + "");
        tvSleepMins.setText(timeArrays[1] + "");
        int[] dslepArrays = formatterSleepTimeArrays(deepSleep);
        tvDslepTimeH.setText(dslepArrays[0] + "");
        tvDslepTimeMin.setText(dslepArrays[1] + "");
        int[] lslepArrays = formatterSleepTimeArrays(lightSleep);
        lSlepTimeH.setText(lslepArrays[0] + "");
        lSlepTimeMin.setText(lslepArrays[1] + "");
    }

    /**
     * Rates the duration in hours. Zero gives none; above 6 and below 8 gives status 2; 8 or more
     * gives status 3; anything else, including exactly 6, gives status 1. For example, 465 minutes
     * is 7.75 h, which gives status 2.
     */
    private String getSleepQuality(Sleep sleep) {
        long timeSpan = getSleepDuration(sleep.getStartTime(), sleep.getEndTime());
        if (timeSpan <= 0) return UIHelper.getString(R.string.none);

        float durationHour = timeSpan / 60.0f;
        if (durationHour > 6 && durationHour < 8)return UIHelper.getString(R.string.sleep_status_2);
        else if (durationHour >= 8)return UIHelper.getString(R.string.sleep_status_3);

        return UIHelper.getString(R.string.sleep_status_1);
    }

    /**
     * Returns 0 before onCreateView has assigned the pager.
     */
    public int getCurPagerPosition(){
        int itemPos = 0;
        if(null != viewPager)
            itemPos = viewPager.getCurrentItem();
        Log.i(TAG, "cur pager itemPos:" + itemPos);
        return itemPos;
    }

    private void initMagicIndicator(View view) {
        MagicIndicator magicIndicator = view.findViewById(R.id.magic_indicator);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(getActivity());
        // Two circles, matching the adapter's fixed page count.
        circleNavigator.setCircleCount(2);
        circleNavigator.setNormalCircleColor(Color.parseColor("#CCCCCC"));
        circleNavigator.setSelectedCircleColor(Color.parseColor("#999999"));
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        magicIndicator.setNavigator(circleNavigator);
        // Binds the indicator to the pager so swipes move the selected circle.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void notifyChangeData(Activity activity) {
        super.notifyChangeData(activity);
        if(isCreatedView){
            if(getCurPagerPosition() == 0){
                BarUtils.setStatusBarColor(activity, Color.parseColor("#ff704f9e"));
            }else {
                BarUtils.setStatusBarColor(activity, Color.parseColor("#ff4a2fa1"));
            }
        }
    }
}
