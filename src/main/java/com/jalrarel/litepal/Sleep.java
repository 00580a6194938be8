/*
 * Holds one sleep session for LitePal: the day it belongs to, the start and end times as strings,
 * a status code, light and deep sleep durations in minutes, a device id and the userId upload
 * marker. The constructor takes only the session values. devid and date stay null until setDevid
 * and setDate are called, and every field has a setter.
 */
package com.jalrarel.litepal;

import org.litepal.crud.LitePalSupport;

/*********************************************************************************************
 *                                                                                           *
 *                              睡眠实体类                                                    *
 *                                                                                           *
 *********************************************************************************************
 */
public class Sleep extends LitePalSupport {
    String devid;
    /**
     * 睡眠所属的日期 yyyyMMdd
     */
    String date;
    /**
     * 入睡、起床时间 HH:mm:ss
     */
    String startTime;
    String endTime;
    /**
     * status is stored exactly as given; this class does not interpret its values.
     */
    int status;
    /**
     * 浅睡、深睡时长，单位分钟
     */
    int lightSleep;
    int deepSleep;
    /**
     * 上传后为用户 id，未上传为 ""
     */
    String userId;

    public Sleep(String startTime, String endTime, int status, int lightSleep, int deepSleep) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.lightSleep = lightSleep;
        this.deepSleep = deepSleep;
        // An empty userId marks the session as not yet uploaded; devid and date are not touched
        // here and stay null.
        this.userId = "";
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Prints null for devid and date when they were never set.
        return "Sleep{" +
                "devid='" + devid + '\'' +
                ", date='" + date + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", status=" + status +
                ", lightSleep=" + lightSleep +
                ", deepSleep=" + deepSleep +
                ", userId='" + userId + '\'' +
                '}';
    }
}
