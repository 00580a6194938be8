/*
 * Stores one health measurement as a greenDAO entity row: the owning user, the time it was taken,
 * heart rate, two blood pressure values, blood oxygen and the device id. Because the id is
 * auto-incremented, callers pass null to the full constructor and the database assigns the key on
 * insert. The readings are plain ints, so a missing value reads as 0 rather than null, and a row
 * cannot tell an unmeasured reading from a true zero.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 测量详情(心率、血压、血氧)
 */
@Entity
public class MeasureDetailsModel {
    @Id(autoincrement = true)
    private Long id;
    private long userId;
    private Date date;
    private int heart;
    private int lblood;
    private int hblood;
    private int spo;
    /**
     * Identifies the device the reading came from; together with userId it records the source of
     * the row.
     */
    private String devid;

    public MeasureDetailsModel(Long id, long userId, Date date, int heart, int lblood, int hblood, int spo, String devid) {
        this.id = id;
        this.userId = userId;
        this.date = date;
        this.heart = heart;
        this.lblood = lblood;
        this.hblood = hblood;
        this.spo = spo;
        this.devid = devid;
    }

    public MeasureDetailsModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHeart() {
        return heart;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public int getLblood() {
        return lblood;
    }

    public void setLblood(int lblood) {
        this.lblood = lblood;
    }

    public int getHblood() {
        return hblood;
    }

    public void setHblood(int hblood) {
        this.hblood = hblood;
    }

    public int getSpo() {
        return spo;
    }

    public void setSpo(int spo) {
        this.spo = spo;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }
}
