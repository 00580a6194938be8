/*
 * Holds one blood pressure reading that LitePal persists: a device id, the measurement time, the
 * systolic and diastolic values, and the userId upload marker. The constructor fixes every field
 * except userId, and setUserId is the only mutator, so a stored reading changes only when it is
 * marked as uploaded.
 */
package com.jalrarel.litepal;

import org.litepal.crud.LitePalSupport;

/*********************************************************************************************
 *                                                                                           *
 *                              血压实体类                                                    *
 *                                                                                           *
 *********************************************************************************************
 */
public class BloodPressure extends LitePalSupport {
    String devid;
    /**
     * 测量时间 yyyyMMddHHmmss
     */
    String date;
    /**
     * 高压(收缩压)
     */
    int hblood;
    /**
     * 低压(舒张压)
     */
    int lblood;
    /**
     * 上传后为用户 id，未上传为 ""
     */
    String userId;

    public BloodPressure(String devid, String date, int hblood, int lblood) {
        this.devid = devid;
        this.date = date;
        this.hblood = hblood;
        this.lblood = lblood;
        // Starting from "" rather than null gives every new reading the not-uploaded state.
        // UploadDataService later replaces it with the user id after the server accepts the batch.
        this.userId = "";
    }

    public String getDevid() {
        return devid;
    }

    public String getDate() {
        return date;
    }

    public int getHblood() {
        return hblood;
    }

    public int getLblood() {
        return lblood;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "BloodPressure{" +
                "devid='" + devid + '\'' +
                ", date='" + date + '\'' +
                ", hblood=" + hblood +
                ", lblood=" + lblood +
                ", userId='" + userId + '\'' +
                '}';
    }
}
