/*
 * Stores one habit the user has added, with its sign-in progress, as a greenDAO entity row:
 * habbitId and name, total days signed in, the current run of consecutive days and the last
 * sign-in time. The local id is auto-incremented and distinct from habbitId. The progress fields
 * match those of UserHabbitSignModel, so a sign-in result maps directly onto the row that has the
 * same habbitId.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 用户已添加的习惯和打卡情况
 */
@Entity
public class UserHabbitModel {
    @Id(autoincrement = true)
    private Long id;
    private long habbitId;
    private String habbitName;
    private int totalDays;
    private int continueDays;
    /**
     * A row built with the empty constructor has a null lastSign until it is set, so callers must
     * allow for null here.
     */
    private Date lastSign;

    public UserHabbitModel(Long id, long habbitId, String habbitName, int totalDays, int continueDays, Date lastSign) {
        this.id = id;
        this.habbitId = habbitId;
        this.habbitName = habbitName;
        this.totalDays = totalDays;
        this.continueDays = continueDays;
        this.lastSign = lastSign;
    }

    public UserHabbitModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHabbitId() {
        return habbitId;
    }

    public void setHabbitId(long habbitId) {
        this.habbitId = habbitId;
    }

    public String getHabbitName() {
        return habbitName;
    }

    public void setHabbitName(String habbitName) {
        this.habbitName = habbitName;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public void setContinueDays(int continueDays) {
        this.continueDays = continueDays;
    }

    public Date getLastSign() {
        return lastSign;
    }

    public void setLastSign(Date lastSign) {
        this.lastSign = lastSign;
    }
}
