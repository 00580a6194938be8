/*
 * Summary of one night's sleep in which every field is set by the constructor and only read
 * afterwards. The date and clock times are strings in the formats given by the class comment, and
 * the durations are minutes spent in deep sleep, light sleep and awake.
 */
package com.jalrarel.api.model.geendao;

/**
 * 一晚的睡眠时间: 日期 yyyyMMdd, 入睡和醒来 HH:mm, 各阶段时长(分钟)
 */
public class SleepDetails {

    /**
     * These are strings, so ordering them as text matches ordering by date only while the fixed
     * eight-digit yyyyMMdd width is kept.
     */
    private String sleepDate;
    private String asSleep;
    private String wakeup;
    private int deepDur;
    private int lightDur;
    private int wakeDur;

    /**
     * Arguments follow field order; asSleep and wakeup are both strings, so swapping them still
     * compiles without any warning.
     */
    public SleepDetails(String sleepDate, String asSleep, String wakeup, int deepDur, int lightDur, int wakeDur) {
        this.sleepDate = sleepDate;
        this.asSleep = asSleep;
        this.wakeup = wakeup;
        this.deepDur = deepDur;
        this.lightDur = lightDur;
        this.wakeDur = wakeDur;
    }

    public String getSleepDate() {
        return sleepDate;
    }

    public String getAsSleep() {
        return asSleep;
    }

    public String getWakeup() {
        return wakeup;
    }

    public int getDeepDur() {
        return deepDur;
    }

    public int getLightDur() {
        return lightDur;
    }

    public int getWakeDur() {
        return wakeDur;
    }

    @Override
    public String toString() {
        return "SleepDetails{" +
                "sleepDate='" + sleepDate + '\'' +
                ", asSleep='" + asSleep + '\'' +
                ", wakeup='" + wakeup + '\'' +
                ", deepDur=" + deepDur +
                ", lightDur=" + lightDur +
                ", wakeDur=" + wakeDur +
                '}';
    }
}
