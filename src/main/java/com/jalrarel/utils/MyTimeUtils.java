/*
 * Formats pace, durations and sleep times, and does calendar arithmetic for days, weeks, months
 * and years. Period starts are built by zeroing the time fields of a Calendar in the default time
 * zone. The index-based overloads step back from the current period by whole days or months. Every
 * SimpleDateFormat is created per call, so none is shared between threads.
 */
package com.jalrarel.utils;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间工具。一周从周一开始；index 参数以当前周/月/年为 0，负数为过去。
 */
public class MyTimeUtils {

    /**
     * 配速，单位秒/公里，例如 330 返回 5'30"
     */
    public static String formatPeiSpeed(int pace) {
        // Whole minutes come from pace / 60, and the remainder is padded: 65 gives 1'05".
        return pace / 60 + "'" + NumUtil.get2StrLenNum(pace % 60) + "\"";
    }

    /**
     * 秒数格式化为 HH:mm:ss，例如 3725 返回 01:02:05（即 MotionUtils.formatseconds）
     */
    public static String formatseconds(long seconds) {
        return MotionUtils.formatseconds(seconds);
    }

    /**
     * 睡眠分钟数，例如 45 返回 "45M"，125 返回 "2H5M"
     */
    public static String formatterSleepTime(int time) {
        // Exactly 60 takes the else branch and gives "1H0M".
        if (time < 60)
            return time + "M";
        else
            return (time / 60) + "H" + (time % 60) + "M";
    }

    /**
     * 睡眠分钟数拆成 {小时, 分钟}，例如 485 返回 {8, 5}
     */
    public static int[] formatterSleepTimeArrays(int time) {
        return new int[]{time / 60, time % 60};
    }

    /**
     * 睡眠时长(分钟)，时间格式 HH:mm:ss。入睡的小时大于起床的小时则入睡算前一天，23:00 到 07:00 为 480
     */
    public static long getSleepDuration(String startTime, String endTime) {
        // Parsed times land on the epoch day in the default time zone, so only the clock times
        // matter.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        Date inBedDate = TimeUtils.string2Date(startTime, format);
        Date outBedDate = TimeUtils.string2Date(endTime, format);
        // Text that cannot be parsed gives 0 minutes.
        if (inBedDate == null || outBedDate == null) return 0;
        // Only hours are compared. 22:00 to 06:30 moves bedtime back a day and gives 510, while
        // 23:30 to 23:10 stays on one day and gives 20 through Math.abs.
        if (getHourOfDay(inBedDate) > getHourOfDay(outBedDate)) {
            inBedDate = getTheDayBefore(inBedDate, 1);
        }
        // abs makes the result independent of which date getTimeSpan subtracts from which.
        return Math.abs(TimeUtils.getTimeSpan(inBedDate, outBedDate, TimeConstants.MIN));
    }

    /**
     * 小时(0~23)，date 为空返回 -1
     */
    public static int getHourOfDay(Date date) {
        if (date == null) return -1;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 当天 00:00:00
     */
    public static Date getStartOfOneDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * date 之后第 days 天，负数为之前
     */
    public static Date getFutureDate(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add rolls across month and year ends, so adding 1 to the last day of a month
        // gives the 1st of the next.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static Date getFutureDate(int days) {
        return getFutureDate(TimeUtils.getNowDate(), days);
    }

    /**
     * n 天前的此刻
     */
    public static Date getTheDayBefore(Date date, int days) {
        return getFutureDate(date, -days);
    }

    public static Date getTheDayBefore(int days) {
        return getTheDayBefore(TimeUtils.getNowDate(), days);
    }

    public static Date getOldDate(int days) {
        // Same result as getTheDayBefore(days).
        return getTheDayBefore(days);
    }

    public static Date getOldDate1(int days) {
        // Same result as getTheDayBefore(days).
        return getTheDayBefore(days);
    }

    /**
     * date 所在周的周一 00:00:00
     */
    public static Date getCurWeekFirtDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getStartOfOneDay(date));
        // DAY_OF_WEEK: 周日为1，周一为2
        int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -offset);
        return calendar.getTime();
    }

    public static Date getCurWeekFirtDay() {
        return getCurWeekFirtDay(TimeUtils.getNowDate());
    }

    /**
     * 本周之前第 index 周的周一，1 为上周
     */
    public static Date getCurWeekFirtDay(int index) {
        // Index 1 steps back 7 days from this Monday, and a negative index steps forward.
        return getFutureDate(getCurWeekFirtDay(), -index * 7);
    }

    /**
     * date 所在周的周日 00:00:00
     */
    public static Date getCurWeekLastDay(Date date) {
        return getFutureDate(getCurWeekFirtDay(date), 6);
    }

    /**
     * 星期简称，跟随系统语言
     */
    public static String getWeekByDate(Date date) {
        // EEE follows the system locale, for example "Mon" in English.
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }

    /**
     * date 之后第 months 个月的同一天
     */
    public static Date getFutureMonth(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add clamps the day, so day 31 plus one month lands on the last day of a shorter
        // month.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }

    /**
     * date 所在月的 1 号 00:00:00
     */
    public static Date getFirstDayOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getStartOfOneDay(date));
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 本月之前第 index 个月的 1 号，1 为上月
     */
    public static Date getFirstDayOfMonth(int index) {
        // Index 1 passes -1 months, which gives the 1st of last month at 00:00.
        return getFutureMonthFirstDay(TimeUtils.getNowDate(), -index);
    }

    public static Date getFutureMonthFirstDay(Date date, int months) {
        // Starting from the 1st at 00:00 keeps the month arithmetic on day 1, and the result is
        // the 1st of the target month.
        return getFirstDayOfMonth(getFutureMonth(getFirstDayOfMonth(date), months));
    }

    /**
     * date 所在月的天数
     */
    public static int getDaysOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // getActualMaximum uses the real length of that month, for example 29 for a leap-year
        // February.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * date 所在年的 1 月 1 日 00:00:00
     */
    public static Date getYearFirstMonthDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getFirstDayOfMonth(date));
        // The day is already 1 and the time already zeroed by getFirstDayOfMonth, so only the
        // month is set.
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        return calendar.getTime();
    }

    /**
     * 今年之前第 index 年的 1 月 1 日，1 为去年
     */
    public static Date getYearFirstMonthDay(int index) {
        // Years are stepped as index * 12 months from January 1st, so no day clamping can occur.
        return getFutureMonth(getYearFirstMonthDay(TimeUtils.getNowDate()), -index * 12);
    }

    /**
     * 服务器的日期格式 yyyy-MM-dd
     */
    public static SimpleDateFormat getServerDateFormaterToDay() {
        // Locale.ENGLISH keeps ASCII digits whatever the system language.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    }

    /**
     * yyyyMMdd 转为日历标记用的 yyyy-MM-dd，无法解析返回 ""
     */
    public static String getDateForMarker(String date) {
        // The same digits come back split by dashes; the yyyyMMdd parse goes through
        // TimeUtils.string2Date, and a null result gives "".
        Date d = TimeUtils.string2Date(date, new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH));
        return d == null ? "" : TimeUtils.date2String(d, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
    }
}
