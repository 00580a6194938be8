/*
 * Stores one device's live step, distance and calorie totals for the current day as a greenDAO
 * entity row. The class comment sets one row per device per day, with date at 00:00:00, so finding
 * today's row needs both devId and a date cut to midnight; a Date that still carries a time of day
 * will not match. Nothing in this class enforces that uniqueness, so it depends on the code that
 * saves the rows.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 当天实时步数，每台设备每天一条，date 为当天 00:00:00
 */
@Entity
public class StepModel {
    @Id(autoincrement = true)
    private Long id;
    private Date date;
    private String devId;
    private int totalSteps;
    private int totalDistance;
    private int totalCal;

    public StepModel(Long id, Date date, String devId, int totalSteps, int totalDistance, int totalCal) {
        this.id = id;
        this.date = date;
        this.devId = devId;
        this.totalSteps = totalSteps;
        this.totalDistance = totalDistance;
        this.totalCal = totalCal;
    }

    public StepModel() {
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

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public int getTotalCal() {
        return totalCal;
    }

    public void setTotalCal(int totalCal) {
        this.totalCal = totalCal;
    }
}
