/*
 * Carries the result of one habit sign-in: the new last sign-in time, the consecutive-day streak
 * and the total days. habbitId has no getter and is shown only by toString.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

/**
 * 习惯打卡结果
 */
public class UserHabbitSignModel {

    private long habbitId;
    private Date lastSign;
    private int continueDays;
    private int totalDays;

    public Date getLastSign() {
        return lastSign;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    @Override
    public String toString() {
        return "UserHabbitSignModel{" +
                "habbitId=" + habbitId +
                ", lastSign=" + lastSign +
                ", continueDays=" + continueDays +
                ", totalDays=" + totalDays +
                '}';
    }
}
