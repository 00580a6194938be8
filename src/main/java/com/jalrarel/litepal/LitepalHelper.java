/*
 * Stores and queries health records from the connected Bluetooth device (heart rate, blood
 * pressure, sleep, daily steps, temperature, workout tracks) plus weather, watch-face and song
 * rows, all through LitePal's static API. Most lookups scope rows to the current device by passing
 * MySPUtils.getBluetoothAddress() as devid, so results change when that address changes; some
 * queries use other address sources or have no device filter at all. Several save helpers first
 * search for an existing row for the same second or day and update it, so repeated pushes of one
 * reading do not add rows. The synchronized save methods share the class lock, and their nested
 * calls re-enter it.
 */
package com.jalrarel.litepal;

import android.util.Log;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.fenrozo.sport.map.HealthData;
import com.fenrozo.sport.map.HealthDataGroup;
import com.fenrozo.sport.map.Track2;
import com.jalrarel.api.model.ClockDialInfoBody;
import com.jalrarel.api.model.WeatherForecastResponse;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.model.MediaModel;
import com.jalrarel.utils.CommonUtils;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.MyTimeUtils;
import com.jalrarel.utils.NumUtil;
import com.jalrarel.utils.SpMannager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

public class LitepalHelper {

    /**
     * Log tag used by the android Log calls in the sleep and health-data paths.
     */
    private static final String TAG = LitepalHelper.class.getSimpleName();

    /**
     * 保存心率
     *
     * @param heartRate
     */
    synchronized public static boolean saveHeartRate(HeartRate heartRate) {
        // Matches on the date timestamp alone, not on device, so a row stored for that second by
        // any device is reused; only its userId is overwritten and the incoming heart value is
        // discarded.
        List<HeartRate> heartRates = LitePal.where("date=?", heartRate.getDate()).find(HeartRate.class);
        if (!CollectionUtils.isEmpty(heartRates)) {
            HeartRate rate = heartRates.get(0);
            rate.setUserId(heartRate.getUserId());
            return rate.save();
        }
        // No row exists for this timestamp yet, so the passed object is inserted and LitePal's
        // save result is returned.
        return heartRate.save();
    }

    /**
     * Each element goes through the single-record lookup above, and the list itself must not be
     * null.
     */
    synchronized public static void saveHeartRate(List<HeartRate> heartRates) {
        for (HeartRate heartRate : heartRates) {
            saveHeartRate(heartRate);
        }
    }

    /**
     * 保存此刻测量的心率。这一秒的心率已经保存过(MyPeripheral 收到时已存)就只更新数值
     *
     * @return 这一秒的心率之前是否已经保存过
     */
    synchronized public static boolean saveHeartRate(int heart) {
        // The key has one-second resolution: 14:05:09 on some day becomes the yyyyMMdd day
        // followed by 140509, so two calls within the same second share one key.
        String time = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA));
        // This lookup is scoped to the current device, whereas the insert path below matches by
        // date alone.
        HeartRate heartRate = findHeartRateByTime(time);
        boolean isSaved = heartRate != null;
        if (isSaved) {
            // Only the heart value of the row already stored for this second changes.
            heartRate.setHeart(heart);
            heartRate.save();
        } else {
            saveHeartRate(new HeartRate(MySPUtils.getBluetoothAddress(), time, heart));
        }
        return isSaved;
    }

    public static List<HeartRate> getNoDeviceIdHeartRate() {
        // Selects up to 100 rows, newest date first, whose userId column equals the empty string,
        // regardless of devid.
        List<HeartRate> heartRates = LitePal.where("userId=?", "").order("-date").limit(100).find(HeartRate.class);
        return heartRates;
    }

    /**
     * 根据测量时间查找心率信息
     *
     * @param time
     */
    private static HeartRate findHeartRateByTime(String time) {
        List<HeartRate> heartRates = null;
        HeartRate heartRate = null;
        // Returns the first match, or null when this second has no reading for the current device.
        heartRates = LitePal.where("date=? and devid=?", time, MySPUtils.getBluetoothAddress()).find(HeartRate.class);
        if (CollectionUtils.isEmpty(heartRates)) {
            return null;
        } else {
            heartRate = heartRates.get(0);
        }
        return heartRate;
    }

    /**
     * 获得上一次测量的的心率
     */
    public static HeartRate getLastHeartRate() {
        // Ascending order plus findLast yields the row with the greatest date string; with no
        // rows, a placeholder with date "0" and heart 0 is returned, so callers never get null.
        HeartRate heartRate = LitePal.where("devid=?", MySPUtils.getBluetoothAddress()).order("+date").findLast(HeartRate.class);
        LogUtils.i("heartRate = " + heartRate);
        if (heartRate == null) {
            heartRate = new HeartRate(MySPUtils.getBluetoothAddress(), "0", 0);
        }
        return heartRate;
    }

    /**
     * 返回所有心率信息
     */
    public static List<HeartRate> findAllHeartRate() {
        List<HeartRate> heartRates = null;

        // The id>0 clause matches every saved row, so the result is the current device's newest
        // 150 readings by date.
        heartRates = LitePal.where("id>? and devid=?", "0", MySPUtils.getBluetoothAddress()).order("-date").limit(150).find(HeartRate.class);
        return heartRates;
    }

    public static List<HeartRate> findLastNHeartRate(int n) {
        List<HeartRate> heartRates = null;

        // Same query as findAllHeartRate() but with a limit of n chosen by the caller.
        heartRates = LitePal.where("id>? and devid=?", "0", MySPUtils.getBluetoothAddress()).order("-date").limit(n).find(HeartRate.class);
        return heartRates;
    }

    /**
     * 返回特定日期的心率信息
     */
    public static List<HeartRate> findAllHeartRate(String date) {
        List<HeartRate> heartRates = null;

        // The trailing % turns the day string into a prefix match, so a yyyyMMdd value matches
        // every yyyyMMddHHmmss timestamp of that day; results come oldest first.
        heartRates = LitePal.where("date like ? and devid=?", date + "%", MySPUtils.getBluetoothAddress()).order("+date").find(HeartRate.class);//必须加%，否则无结果
        return heartRates;
    }


    /**
     * 保存或者更新血压
     *
     * @param bloodPressure
     */
    synchronized public static void saveBloodPressure(BloodPressure bloodPressure) {
        // LitePal inserts an unsaved object and updates one that is already saved, so no duplicate
        // check happens here.
        bloodPressure.save();
    }

    /**
     * 保存或者更新血压
     *
     * @param bloodPressures
     */
    synchronized public static void saveBloodPressure(List<BloodPressure> bloodPressures) {
        for (BloodPressure bloodPressure : bloodPressures) {
            saveBloodPressure(bloodPressure);
        }
    }


    /**
     * 保存此刻测量的血压，data 与 MyPeripheral 收到的一样：[2]高压 [1]低压。这一秒已经保存过则不再保存
     *
     * @param data
     */
    synchronized public static void saveBloodPressure(String[] data) {
        // Uses the same one-second key as the heart rate path.
        String time = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA));
        // The existence check matches on date only, so a reading already stored this second for
        // any device suppresses the new one.
        if (isThisTimeBloodPressureExist(time)) return;
        // The constructor receives data[2] and then data[1]; Integer.valueOf throws
        // NumberFormatException if either is not an integer.
        saveBloodPressure(new BloodPressure(MySPUtils.getBluetoothAddress(), time, Integer.valueOf(data[2]), Integer.valueOf(data[1])));
    }

    /**
     * 通过测量时间查找血压
     *
     * @param mTime
     */
    public static BloodPressure findBloodPressureByTime(String mTime) {
        List<BloodPressure> bloodPressures = null;
        BloodPressure bloodPressure = null;
        // Matches the timestamp only, with no devid filter, and returns the first match or null.
        bloodPressures = LitePal.where("date=?", mTime).find(BloodPressure.class);
        if (CollectionUtils.isEmpty(bloodPressures)) {
            return null;
        } else {
            bloodPressure = bloodPressures.get(0);
        }
        return bloodPressure;
    }

    private static boolean isThisTimeBloodPressureExist(String time) {
        List<BloodPressure> bloodPressures = LitePal.where("date=?", time).find(BloodPressure.class);
        return bloodPressures != null && bloodPressures.size() > 0;
    }

    /**
     * 获得上一次测量的的血压
     */
    public static BloodPressure getLastBloodPressure() {
        // Unlike getLastHeartRate, this has no order clause and no placeholder, so the caller must
        // handle an empty result itself.
        return LitePal.where("devid=?", MySPUtils.getBluetoothAddress()).findLast(BloodPressure.class);
    }

    /**
     * 根据日期找血压
     *
     * @param date
     * @return
     */
    public static List<BloodPressure> findAllBloodPressureByOneDay(String date) {
        // Prefix match on the day, as in findAllHeartRate(String), but without an order clause.
        return LitePal.where("date like ? and devid=?", date + "%", MySPUtils.getBluetoothAddress()).find(BloodPressure.class);
    }

    /**
     * 查找所有血压数据
     *
     * @return
     */
    public static List<BloodPressure> findAllBloodPressure() {
        // Returns the current device's newest 150 readings.
        return LitePal.where("devid=?", MySPUtils.getBluetoothAddress()).order("-date").limit(150).find(BloodPressure.class);
    }

    public static List<BloodPressure> getNoDeviceIdMeasureDetails() {
        // Same selection of rows with an empty userId as for heart rates, capped at the newest 100
        // across all devices.
        List<BloodPressure> bloodPressures = LitePal.where("userId=?", "").order("-date").limit(100).find(BloodPressure.class);
        return bloodPressures;
    }

    /**
     * 保存睡眠记录
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param status      状态
     * @param lightSleep  浅睡时长
     * @param deepSleep   深睡时长
     */
    public static Sleep saveSleep(String startTime, String endTime, int status, int lightSleep, int deepSleep) {
        // Passing a null date lets the overload below derive the day from the end time and the
        // current clock.
        return saveSleep(null,startTime, endTime, status, lightSleep, deepSleep);
    }
    /**
     * 保存睡眠记录
     *
     * @param date
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param status      状态
     * @param lightSleep  浅睡时长
     * @param deepSleep   深睡时长
     */
    public static Sleep saveSleep(String date,String startTime, String endTime, int status, int lightSleep, int deepSleep) {
        Sleep sleep = null;

        // Only the hour of endTime is used to choose the record's day; the day part of the parsed
        // value is never read.
        Date d = TimeUtils.string2Date(endTime, new SimpleDateFormat("HH:mm:ss", Locale.CHINA));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        int _24Hours = calendar.get(Calendar.HOUR_OF_DAY);

        // When CommonUtils.isSupportSleepOfDeepAndLight() is false and both durations are zero,
        // the record is always filed under today, even if a date was passed.
        if (!CommonUtils.isSupportSleepOfDeepAndLight() && lightSleep <= 0 && deepSleep <= 0 ) {
            date = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
            sleep = findSleepByDate(date);
        } else if (lightSleep <= 0 && deepSleep <= 0) {
            Log.e(TAG, "深睡浅睡为0，过滤");
            return null;
        } else if (_24Hours >= 21 && _24Hours <= 23) {// 21:00~24点之间结束的睡眠记录
            int nowHour = MyTimeUtils.getHourOfDay(TimeUtils.getNowDate());
            if (date == null) {
                if (nowHour < _24Hours) {//如果当前的时间比睡眠结束时间还小的时候，就认为是昨天的睡眠数据
                    date = TimeUtils.date2String(MyTimeUtils.getTheDayBefore(1), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
                    Log.e(TAG, "当前的时间比睡眠结束时间还小的时候，就认为是昨天的睡眠数据:" + date);
                } else {
                    date = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA));//直接保存当天的数据
                }
            }
            sleep = findSleepByDate(date);
        } else if (_24Hours > 9) {
            //9点之后且为21点前的睡眠记录，不作保存，算瞎报数据
            Log.e(TAG, "不合理的时间段，不存储");
            return null;
        } else {
            // End hours 0 through 9 with no date passed: an end of 07:30 files the record under
            // the previous day.
            if (date == null) {
                date = TimeUtils.date2String(MyTimeUtils.getTheDayBefore(1), new SimpleDateFormat("yyyyMMdd", Locale.CHINA));
            }
            sleep = findSleepByDate(date);
            Log.e(TAG, "前一天时间:" + date);
        }

        // A found row with an empty date is treated as missing. A new row gets the current device
        // address and the chosen day. An existing row keeps its identity and has every measured
        // field replaced.
        if (sleep == null || StringUtils.isEmpty(sleep.getDate())) {
            sleep = new Sleep(startTime, endTime, status, lightSleep, deepSleep);
            sleep.setDevid(MySPUtils.getBluetoothAddress());//存入蓝牙地址
            sleep.setDate(date);
        } else {
            sleep.setStartTime(startTime);
            sleep.setEndTime(endTime);
            sleep.setStatus(status);
            sleep.setLightSleep(lightSleep);
            sleep.setDeepSleep(deepSleep);
        }

        // Saves either the new row or the updated existing one, and returns that stored object.
        sleep.save();
        return sleep;
    }

    public static void saveOrUpdateSleep(Sleep sleep) {
        // Plain LitePal save, without the per-day lookup that saveSleep performs.
        sleep.save();
    }

    public static void saveOrUpdateSleep(List<Sleep> sleeps) {
        for (Sleep sleep : sleeps) {
            saveOrUpdateSleep(sleep);
        }
    }

    /**
     * 返回第一条睡眠信息
     *
     * @return
     */
    public static Sleep findFirstSleep() {
        Sleep sleep;
        // Takes the first row in the table with no device filter; an empty table yields a zero
        // placeholder, so the result is never null.
        sleep = LitePal.findFirst(Sleep.class);
        if (sleep == null) sleep = new Sleep("00:00:00", "00:00:00", 0, 0, 0);
        return sleep;
    }

    /**
     * 返回最后一条睡眠信息
     *
     * @return
     */
    public static Sleep findLastSleep() {
        Sleep sleep;
        // Same placeholder fallback as findFirstSleep, but restricted to the current device.
        sleep = LitePal.where("devid=?", MySPUtils.getBluetoothAddress()).findLast(Sleep.class);
        if (sleep == null) sleep = new Sleep("00:00:00", "00:00:00", 0, 0, 0);
        return sleep;
    }

    /*********************************************************************************************
     *                                                                                           *
     *                              计步接口                                                      *
     *                                                                                           *
     *********************************************************************************************
     */

    /**
     * 查找具有相同时间的睡眠数据
     *
     * @param sleep2
     * @return
     */
    public static Sleep findTheSameTimeSleep(Sleep sleep2) {
        List<Sleep> sleeps = null;
        // Matches on the given record's own devid and date rather than the current device, and
        // returns null when none is stored.
        sleeps = LitePal.where("devid=? and date=?", sleep2.getDevid(), sleep2.getDate()).find(Sleep.class);
        if (CollectionUtils.isEmpty(sleeps)) {
            return null;
        } else {
            return sleeps.get(0);
        }
    }

    /**
     * 保存历史步数信息
     *
     * @param value 计步原始数据
     **/
    public static HistoryStep saveStep(String value) {

        // Fixed-position parse: index 0 is skipped, 1–5 hold steps, 6–9 sport time, 10–11 a
        // two-digit year, 12–13 the month and 14–15 the day. The value therefore needs at least 16
        // characters, or substring throws.
        String stepStr = value.substring(1, 6);
        String sportTimeStr = value.substring(6, 10);
        String yearStr = value.substring(10, 12);
        String monthStr = value.substring(12, 14);
        String dayStr = value.substring(14, 16);
        int stepN = Integer.valueOf(stepStr);
        int sportTimeN = Integer.valueOf(sportTimeStr);
        // Distance is 0.6 per step, truncated: 10000 steps give 6000.
        int distanceN = (int) (stepN * 0.6);

        float speed;
        // A zero distance gives zero speed without any division.
        if (Math.abs(distanceN) < 0.00001) speed = 0;
        else speed = (float) distanceN / sportTimeN;

        // Because speed is distance / sportTime, this reduces to about distance × 0.06875: a
        // distance of 6000 over 60 gives speed 100, and 100 × 4.5 × 55 / 3600 × 60 = 412.5,
        // truncated to 412.
        int calories = (int) (speed * 4.5 * 55.0 / 3600.0 * sportTimeN);
        if (MyPeripheral.getVersionCode() == 909) calories *= 1000;

        // The payload carries only two year digits, so the century is prefixed here to form
        // yyyyMMdd.
        String yearS = "20" + yearStr;
        int monthN = Integer.valueOf(monthStr);
        String month_ = NumUtil.get2StrLenNum(monthN);
        int dayN = Integer.valueOf(dayStr);
        String day_ = NumUtil.get2StrLenNum(dayN);
        String date = yearS + month_ + day_;

        // A zero year returns null; the check runs after the date string is built but before
        // anything is read or saved.
        if (Integer.valueOf(yearStr) == 0) return null;

        LogUtils.i("date = " + date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // For a past day already stored for this device, the row is overwritten only when the new
        // step count is positive and differs, and the stored row is returned either way.
        if (!TimeUtils.isToday(date, formatter) && isThisDateStepExist(date)) {//历史步数已经存在
            LogUtils.i(date + "不是今天,该日期数据已经存在");

            HistoryStep historyStep = findHisStepByDate(date);
            int stepCount = findHisStepByDate(date).getStep();

            if (stepN > 0 && stepCount != stepN) {
                LogUtils.i(date + "不是今天,该日期数据已经存在,但总步数不一致,重新添加没有保存的数据:" + historyStep.toString());
                historyStep.setStep(stepN);
                historyStep.setDistance(distanceN);
                historyStep.setCalory(calories);
                historyStep.setSportMin(sportTimeN);
                historyStep.setDate(date);
                historyStep.save();
            }

            return historyStep;
        } else if (TimeUtils.isToday(date, formatter)) {
            HistoryStep historyStep = findHisStepByDate(date);
            if (historyStep != null) {
                LogUtils.i(date + "是今天,已经存在,覆盖保存");
                historyStep.setStep(stepN);
                historyStep.setDistance(distanceN);
                historyStep.setCalory(calories);
                historyStep.setSportMin(sportTimeN);
                historyStep.setDate(date);
                historyStep.save();
                return historyStep;
            }
        }
        // Reached only for a past day that has no stored row for this device.
        LogUtils.i(date + "不存在");
        HistoryStep historyStep = new HistoryStep(stepN, distanceN, calories, sportTimeN, date);
        historyStep.save();
        return historyStep;
    }

    /**
     * 按字段数组保存历史步数：[1]步数 [2]距离 [3]卡路里 [4]运动时长 [5]年 [6]月 [7]日
     *
     * @param value
     * @return
     */
    public static HistoryStep saveStep(String[] value) {
        // Fields arrive as separate values, so distance and calories are taken as given rather
        // than derived from steps as in saveStep(String).
        String stepStr = value[1];
        String sportTimeStr = value[4];
        String caloriesStr = value[3];
        String distanceStr = value[2];

        String yearStr = value[5];
        String monthStr = value[6];
        String dayStr = value[7];
        int stepN = Integer.valueOf(stepStr);
        int sportTimeN = Integer.valueOf(sportTimeStr);
        int caloriesN = Integer.valueOf(caloriesStr);
        int distanceN = Integer.valueOf(distanceStr);


        // The year is used as given, so it must already hold four digits for the yyyyMMdd
        // comparison below; the month and day go through NumUtil.get2StrLenNum before joining.
        String yearS = yearStr;
        int monthN = Integer.valueOf(monthStr);
        String month_ = NumUtil.get2StrLenNum(monthN);
        int dayN = Integer.valueOf(dayStr);
        String day_ = NumUtil.get2StrLenNum(dayN);
        String date = yearS + month_ + day_;

        // Only a year string exactly equal to "0" returns null here.
        if ("0".equals(yearS)) return null;

        LogUtils.i("date = " + date);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Unlike saveStep(String), a past day that is already stored is left untouched, and null
        // is returned.
        if (!TimeUtils.isToday(date, formatter) && isThisDateStepExist(date)) {//历史步数已经存在
            LogUtils.i(date + "不是今天,该日期数据已经存在");

            return null;
        } else if (TimeUtils.isToday(date, formatter)) {
            // As in saveStep(String), this lookup never yields null, so today's row is always
            // written and returned here.
            HistoryStep historyStep = findHisStepByDate(date);
            if (historyStep != null) {
                LogUtils.i(date + "是今天,已经存在,覆盖保存");
                historyStep.setStep(stepN);
                historyStep.setDistance(distanceN);
                historyStep.setCalory(caloriesN);
                historyStep.setSportMin(sportTimeN);
                historyStep.setDate(date);
                historyStep.save();
                return historyStep;
            }
        }
        LogUtils.i(date + "不存在");
        HistoryStep historyStep = new HistoryStep(stepN, distanceN, caloriesN, sportTimeN, date);
        historyStep.save();
        return historyStep;
    }

    public static void saveOrUpdateStep(HistoryStep historyStep) {
        historyStep.save();
    }

    public static void saveOrUpdateStep(List<HistoryStep> historySteps) {
        for (HistoryStep hs : historySteps) {
            saveOrUpdateStep(hs);
        }
    }


    /**
     * 判断历史步数是否存在(主要用于防止重复保存)
     *
     * @param date 日期 yyyyMMdd
     */
    private static boolean isThisDateStepExist(String date) {
        List<HistoryStep> historySteps = null;
        // Existence is checked per day and per current device; the date must be yyyyMMdd to match
        // stored rows.
        historySteps = LitePal.where("date=? and devid=?", date, MySPUtils.getBluetoothAddress()).find(HistoryStep.class);
        return historySteps != null && historySteps.size() > 0;
    }

    /**
     * Never returns null: a missing day yields a HistoryStep built with zeros and an empty date,
     * and the today branches of saveStep rely on this.
     */
    public static HistoryStep findHisStepByDate(String date) {
        List<HistoryStep> historySteps = null;
        historySteps = LitePal.where("date=? and devid=?", date, MySPUtils.getBluetoothAddress()).find(HistoryStep.class);
        if (historySteps != null && historySteps.size() > 0) {
            return historySteps.get(0);
        } else {
            return new HistoryStep(0, 0, 0, 0, "");
        }
    }

    public static HistoryStep findHisStepByDate(Date date) {
        List<HistoryStep> historySteps = null;
        // Formats the Date as yyyyMMdd with Locale.ENGLISH before running the same per-device
        // lookup.
        historySteps = LitePal.where("date=? and devid=?", TimeUtils.date2String(date, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)), MySPUtils.getBluetoothAddress()).find(HistoryStep.class);
        if (historySteps != null && historySteps.size() > 0) {
            return historySteps.get(0);
        } else {
            return new HistoryStep(0, 0, 0, 0, "");
        }
    }

    public static HistoryStep findHisStepByDate(HistoryStep hs) {
        List<HistoryStep> steps = null;
        HistoryStep historyStep = null;
        // Uses the given record's date and devid instead of the current device address.
        steps = LitePal.where("date=? and devid=?", hs.getDate(), hs.getDevid()).find(HistoryStep.class);
        if (steps != null && steps.size() > 0) {
            historyStep = steps.get(0);
        } else {
            historyStep = new HistoryStep(0, 0, 0, 0, "");
        }
        return historyStep;
    }


    /**
     * 查询当前设备的所有历史步数
     */
    public static List<HistoryStep> findAllHisStep() {
        List<HistoryStep> historySteps = null;
        // Returns an empty list instead of null when the device has no rows; no order or limit
        // applies.
        historySteps = LitePal.where("id>? and devid=?", "0", MySPUtils.getBluetoothAddress()).find(HistoryStep.class);
        if (historySteps == null || historySteps.size() <= 0) {
            historySteps = new ArrayList<>();
        }
        return historySteps;
    }

    public static List<HistoryStep> getNoDeviceIdHistorySteps() {
        // Rows with an empty userId from every device, capped at the newest 100.
        List<HistoryStep> historySteps = LitePal.where("userId=?", "").order("-date").limit(100).find(HistoryStep.class);
        return historySteps;
    }

    /*********************************************************************************************
     *                                                                                           *
     *                              睡眠接口                                                      *
     *                                                                                           *
     *********************************************************************************************
     */
    public static Sleep findSleepByDate(String date) {
        // The "" + date concatenation turns a null argument into the text "null"; returns the
        // first match or null.
        List<Sleep> sleeps = LitePal.where("date=? and devid=?", "" + date, MySPUtils.getBluetoothAddress()).find(Sleep.class);
        if (CollectionUtils.isEmpty(sleeps)) return null;
        else return sleeps.get(0);
    }

    public static Sleep findSleepByDate(Date date) {
        // Same lookup after formatting the Date as yyyyMMdd.
        List<Sleep> sleeps = LitePal.where("date=? and devid=?", "" + TimeUtils.date2String(date, new SimpleDateFormat("yyyyMMdd", Locale.CHINA)), MySPUtils.getBluetoothAddress()).find(Sleep.class);
        if (CollectionUtils.isEmpty(sleeps)) return null;
        else return sleeps.get(0);
    }

    /**
     * 返回所有睡眠记录的数据
     *
     * @return 所有睡眠数据的 list
     */
    public static List<Sleep> findAllSleep() {
        // All sleep rows for the current device, unordered and unlimited, and never null.
        List<Sleep> sleeps = LitePal.where("id>? and devid=?", "0", MySPUtils.getBluetoothAddress()).find(Sleep.class);
        if (sleeps == null) sleeps = new ArrayList<>();
        return sleeps;
    }

    public static List<Sleep> getNoDeviceIdSleepData() {
        List<Sleep> sleeps = LitePal.where("userId=?", "").order("-date").limit(100).find(Sleep.class);
        return sleeps;
    }

    /**
     * 温度相关的保存处理方法
     *
     * @param t
     */
    public static void saveTempData(Temperature t) {
        // A null argument is ignored rather than saved.
        if (t != null) t.save();
    }

    /**
     * 返回所有温度
     *
     * @return 所有温度数据
     */
    public static List<Temperature> findTempData() {
        // No device filter applies: this returns the newest 150 readings in the table by date.
        List<Temperature> temperatures = LitePal.where("id>?", "0").order("-date").limit(150).find(Temperature.class);
        return temperatures;
    }

    public static List<Temperature> findTempData(int n) {
        // Same query, with limit n.
        List<Temperature> temperatures = LitePal.where("id>?", "0").order("-date").limit(n).find(Temperature.class);
        return temperatures;
    }

    /**
     * 保存轨迹数据
     */
    public static void saveHealthDataTrack(Track2 track2) {
        // A track point is identified by taskId, current device and index, and is inserted only
        // when no such row exists, so a resent point is ignored.
        List<Track2> tracks = LitePal.where("taskId=? and devid=? and index=?", "" + track2.getTaskId(), MySPUtils.getBluetoothAddress(), "" + track2.getIndex()).find(Track2.class);
        LitePal.findAll(Track2.class);
        if (CollectionUtils.isEmpty(tracks)) track2.save();
    }

    public static void saveHealthData(HealthData healthData) {
        Date date = healthData.getDate();
        // A taskId already stored for the current device ends the method before anything is
        // written.
        List<HealthData> healthDataList = LitePal.where("taskId=? and devid=?", "" + healthData.getTaskId(), MySPUtils.getBluetoothAddress()).limit(1).find(HealthData.class);

        if (!CollectionUtils.isEmpty(healthDataList)) {
            Log.e(TAG, "taskId is exist");
            return;
        }

        // Records without a date are dropped entirely: neither the data nor a group is saved.
        if (date != null) {
            // The group is looked up by linkId and device. When none exists, a new one is built
            // from the record's date, with its deviceId read from the BLE_MAC_KEY preference
            // rather than from MySPUtils.
            List<HealthDataGroup> healthDataGroups = LitePal.where("linkId=? and deviceId=?", healthData.getLinkId(), MySPUtils.getBluetoothAddress()).limit(1).find(HealthDataGroup.class);
            HealthDataGroup healthDataGroup;
            if (CollectionUtils.isEmpty(healthDataGroups)) {
                healthDataGroup = new HealthDataGroup(date);
                healthDataGroup.setDeviceId(SPUtils.getInstance().getString("BLE_MAC_KEY"));
            } else {
                healthDataGroup = healthDataGroups.get(0);
            }
            // The data row is saved before its group; an existing group is re-saved with no fields
            // changed.
            healthData.save();
            healthDataGroup.save();
        }
    }

    /**
     * 获取存储表盘数据
     *
     * @return 读取数据库
     */
    public static ClockDialInfoBody getClockDialInfo() {
        // Keyed by the BLE_MAC_KEY preference value; returns null when no watch-face row exists
        // for it.
        List<ClockDialInfoBody> list = LitePal.where("devId=?", "" + SPUtils.getInstance().getString("BLE_MAC_KEY")).find(ClockDialInfoBody.class);
        if (CollectionUtils.isEmpty(list)) return null;
        else return list.get(0);
    }

    public static Gps getPhonePosition() {
        // First Gps row in the table, with no device filter.
        return LitePal.findFirst(Gps.class);
    }

    public static void saveWeather(WeatherForecastResponse weather) {
        // Clearing the table first leaves only this forecast stored, and getWeather reads it back.
        LitePal.deleteAll(WeatherForecastResponse.class);
        weather.saveOrUpdate();
    }

    public static WeatherForecastResponse getWeather() {
        WeatherForecastResponse weather = LitePal.findFirst(WeatherForecastResponse.class);
        // An empty table yields a new empty response instead of null.
        if (weather == null) return new WeatherForecastResponse();
        return weather;
    }

    public static void insertWatchSong(List<WatchSong> watchSongList) {
        // A null or empty list is skipped; otherwise every song is saved in one saveAll call.
        if (!CollectionUtils.isEmpty(watchSongList))
            LitePal.saveAll(watchSongList);
    }

    public static List<WatchSong> loadAllWatchSong() {
        // Songs are scoped by SpMannager.getBleMacAddress(), a different address source from the
        // health queries above.
        return LitePal.where("deviceID=?", "" + SpMannager.getBleMacAddress()).find(WatchSong.class);
    }

    public static void deleteAllWatchSong() {
        // Removes songs for every device, not just the current one.
        LitePal.deleteAll(WatchSong.class);
    }

    /**
     * 删除
     */
    public static void deleteWatchSong(MediaModel mediaModel) {
        // Matches the current device together with the file name taken from the media path.
        LitePal.deleteAll(WatchSong.class, "deviceID=? and name=?", SpMannager.getBleMacAddress(), FileUtils.getFileName(mediaModel.getPath()));
    }


    /**
     * 清除已经上传的数据
     */
    public static void clearUploadedData() {
        // 清除计步
        String[] historyStepConditions = new String[]{"userId>0"};
        // Deletes rows matching userId>0 from the step, sleep, heart rate and blood pressure
        // tables; temperature, track, health data, weather and song tables are not touched.
        LitePal.deleteAll(HistoryStep.class, historyStepConditions);
        // 清除睡眠
        String[] sleepConditions = new String[]{"userId>0"};
        LitePal.deleteAll(Sleep.class, sleepConditions);
        // 清除睡眠
        String[] detailCond = new String[]{"userId>0"};
        LitePal.deleteAll(Sleep.class, detailCond);
        // 清除心率
        String[] heartRateCond = new String[]{"userId>0"};
        LitePal.deleteAll(HeartRate.class, heartRateCond);
        // 清除历史血压
        String[] bloodPressureCond = new String[]{"userId>0"};
        LitePal.deleteAll(BloodPressure.class, bloodPressureCond);
    }
}
