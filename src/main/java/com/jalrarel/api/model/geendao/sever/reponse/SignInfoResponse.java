/*
 * Read-only sign-in summary with a signed flag, a consecutive-day count and a total-day count.
 * Each has a getter, and toString prints all three.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 签到统计
 */
public class SignInfoResponse {

    private boolean signed;
    private int continueDays;
    private int totalDays;

    public boolean isSigned() {
        return signed;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public int getTotalDays() {
        return totalDays;
    }

    @Override
    public String toString() {
        return "SignInfoResponse{" +
                "signed=" + signed +
                ", continueDays=" + continueDays +
                ", totalDays=" + totalDays +
                '}';
    }
}
