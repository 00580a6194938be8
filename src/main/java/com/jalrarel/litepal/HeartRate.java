/*
 * Holds one heart rate measurement that LitePal persists: a device id, the measurement time
 * string, the measured value and the userId upload marker. The constructor fixes devid and date;
 * heart and userId are the only fields with setters.
 */
package com.jalrarel.litepal;

import org.litepal.crud.LitePalSupport;

/*********************************************************************************************
 *                                                                                           *
 *                              心率实体类                                                    *
 *                                                                                           *
 *********************************************************************************************
 */
public class HeartRate extends LitePalSupport {
    String devid;
    /**
     * 测量时间 yyyyMMddHHmmss
     */
    String date;
    int heart;
    /**
     * 上传后为用户 id，未上传为 ""
     */
    String userId;

    public HeartRate(String devid, String date, int heart) {
        this.devid = devid;
        this.date = date;
        this.heart = heart;
        // An empty userId marks the reading as not yet uploaded. UploadDataService swaps it for
        // the user id once the server accepts the batch.
        this.userId = "";
    }

    public String getDevid() {
        return devid;
    }

    public String getDate() {
        return date;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "HeartRate{" +
                "devid='" + devid + '\'' +
                ", date='" + date + '\'' +
                ", heart=" + heart +
                ", userId='" + userId + '\'' +
                '}';
    }
}
