/*
 * Read-only result of a sign-in: the date as a String, plus the consecutive-day and total-day
 * counts. Each has a getter, and toString prints all three.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 签到结果
 */
public class UserSignResponse {

    private String date;
    private int continueDays;
    private int totalDays;

    public String getDate() {
        return date;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    @Override
    public String toString() {
        return "UserSignResponse{" +
                "date='" + date + '\'' +
                ", continueDays=" + continueDays +
                ", totalDays=" + totalDays +
                '}';
    }
}
