/*
 * Holds one day's step totals for LitePal: step count, distance, calories, exercise minutes, the
 * date, a device id and the userId upload marker. Unlike the other health records, the constructor
 * takes no device id and instead reads one from MySPUtils. A record is therefore tagged with
 * whichever Bluetooth address is stored there when it is created. Every field has a setter.
 */
package com.jalrarel.litepal;

import com.jalrarel.utils.MySPUtils;

import org.litepal.crud.LitePalSupport;

/*********************************************************************************************
 *                                                                                           *
 *                              历史步数实体类                                                *
 *                                                                                           *
 *********************************************************************************************
 */
public class HistoryStep extends LitePalSupport {
    String devid;
    /**
     * 日期 yyyyMMdd
     */
    String date;
    int step;
    int distance;
    int calory;
    /**
     * 运动时长，单位分钟
     */
    int sportMin;
    /**
     * 上传后为用户 id，未上传为 ""
     */
    String userId;

    /**
     * 记录属于当前绑定的手表
     */
    public HistoryStep(int step, int distance, int calory, int sportMin, String date) {
        this.step = step;
        this.distance = distance;
        this.calory = calory;
        this.sportMin = sportMin;
        this.date = date;
        // The address is read once, at construction. Records created after the stored address
        // changes carry the new address, and setDevid can override it.
        this.devid = MySPUtils.getBluetoothAddress();
        // Starting from "" puts the record in the not-uploaded state that UploadDataService looks
        // for.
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

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getSportMin() {
        return sportMin;
    }

    public void setSportMin(int sportMin) {
        this.sportMin = sportMin;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HistoryStep{" +
                "devid='" + devid + '\'' +
                ", date='" + date + '\'' +
                ", step=" + step +
                ", distance=" + distance +
                ", calory=" + calory +
                ", sportMin=" + sportMin +
                ", userId='" + userId + '\'' +
                '}';
    }
}
