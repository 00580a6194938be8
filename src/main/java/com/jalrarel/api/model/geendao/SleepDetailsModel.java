/*
 * Stores one sleep record as a greenDAO entity row: the date, deep and light sleep in minutes, and
 * the device id, keyed by an auto-incremented id. Passing null as id to the full constructor lets
 * the database assign the key on insert.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 睡眠详情，时长单位分钟
 */
@Entity
public class SleepDetailsModel {
    @Id(autoincrement = true)
    private Long id;
    private Date date;
    /**
     * Only deep and light durations are kept in this row; unlike SleepDetails, it holds no awake
     * time or sleep and wake clock times.
     */
    private int deepSleep;
    private int lightSleep;
    private String devid;

    public SleepDetailsModel(Long id, Date date, int deepSleep, int lightSleep, String devid) {
        this.id = id;
        this.date = date;
        this.deepSleep = deepSleep;
        this.lightSleep = lightSleep;
        this.devid = devid;
    }

    public SleepDetailsModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getDeepSleep() {
        return deepSleep;
    }

    public void setDeepSleep(int deepSleep) {
        this.deepSleep = deepSleep;
    }

    public int getLightSleep() {
        return lightSleep;
    }

    public void setLightSleep(int lightSleep) {
        this.lightSleep = lightSleep;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
