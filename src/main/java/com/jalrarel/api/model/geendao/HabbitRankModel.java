/*
 * One row of a habit leaderboard: the user's id, nickname, avator string and total days signed in.
 * It has only getters, so the values come from reflective deserialization; an absent avator stays
 * null and totalDays stays 0.
 */
package com.jalrarel.api.model.geendao;

/**
 * 习惯排行的一行
 */
public class HabbitRankModel {

    private long userId;
    private String nickname;
    private String avator;
    private int totalDays;

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getTotalDays() {
        return totalDays;
    }

    @Override
    public String toString() {
        return "HabbitRankModel{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avator='" + avator + '\'' +
                ", totalDays=" + totalDays +
                '}';
    }
}
