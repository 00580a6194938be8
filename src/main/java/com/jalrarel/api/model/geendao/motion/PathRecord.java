/*
 * Records one workout as a greenDAO entity row: date, mode, distance, duration, pace, calories and
 * the owning user id, where 0 marks a record that has not been uploaded yet. The track points in
 * posList are marked @Transient, so greenDAO neither stores nor loads them. Both constructors
 * start posList as an empty list, so a record read back from the database has no points.
 */
package com.jalrarel.api.model.geendao.motion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;

/**
 * 一次运动记录。userId 为 0 表示还没有上传到服务器；distance 单位米，duration 单位秒，pace 单位秒/公里
 */
@Entity
public class PathRecord {
    @Id(autoincrement = true)
    private Long id;
    private Date date;
    private int mode;
    private double distance;
    private long duration;
    /**
     * This class only stores the pace and never computes it; for example, 5000 m in 1500 s gives
     * 1500 / 5 = 300 seconds per kilometer, or five minutes per kilometer.
     */
    private int pace;
    private int calory;
    private long userId;
    /** 轨迹点，不存数据库，上传时随记录一起转成 JSON */
    @Transient
    private List<TrackModel> posList = new ArrayList<>();

    public PathRecord(Long id, Date date, int mode, double distance, long duration, int pace, int calory, long userId) {
        this.id = id;
        this.date = date;
        this.mode = mode;
        this.distance = distance;
        this.duration = duration;
        this.pace = pace;
        this.calory = calory;
        this.userId = userId;
    }

    public PathRecord() {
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

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getPace() {
        return pace;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Returns the list itself and not a copy; with no setter, track points are added by calling
     * add on this list.
     */
    public List<TrackModel> getPosList() {
        return posList;
    }
}
