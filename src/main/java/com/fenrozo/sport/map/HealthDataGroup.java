/*
 * Holds only the date-derived key and the device id. getDatas queries the matching HealthData rows
 * on each call, and both totals sum over a fresh query.
 */
package com.fenrozo.sport.map;

import com.blankj.utilcode.util.TimeUtils;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 一天的手表运动，linkId 为日期 yyyy-MM-dd，汇总由同一天同一设备的 HealthData 算出
 */
public class HealthDataGroup extends LitePalSupport {
    private Date date;
    private String linkId;
    private String deviceId;

    public HealthDataGroup(Date date) {
        this.date = date;
        this.linkId = date == null ? null : getLinkId(date);
    }

    /**
     * Package-private and shared with HealthData.setDate, so groups and workouts build the same
     * key string and the linkId match in getDatas works.
     */
    static String getLinkId(Date date) {
        return TimeUtils.date2String(date, new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH));
    }

    public String getLinkId() {
        return linkId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * 当天的运动，最新的在前
     */
    public List<HealthData> getDatas() {
        return LitePal.where("linkId=? and devid=?", linkId, deviceId).order("-date").find(HealthData.class);
    }

    public int getTotalCal() {
        int total = 0;
        // Each total queries the database again through getDatas; a day with no workouts gives 0.
        for (HealthData data : getDatas()) total += data.getCal();
        return total;
    }

    public long getTotalDuration() {
        long total = 0;
        // Accumulates in a long, so summing many int durations does not overflow.
        for (HealthData data : getDatas()) total += data.getDuration();
        return total;
    }

    @Override
    public String toString() {
        return "HealthDataGroup{" +
                "linkId='" + linkId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
