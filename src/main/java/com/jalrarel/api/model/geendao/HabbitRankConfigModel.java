/*
 * Groups a habit's sign-in count for today with the top-ranked users, each a HabbitRankModel. Both
 * fields are read-only, and ranks stays null if it is never filled.
 */
package com.jalrarel.api.model.geendao;

import java.util.List;

/**
 * 某个习惯今天的打卡人数和排名前几位
 */
public class HabbitRankConfigModel {

    private int signCount;
    private List<HabbitRankModel> ranks;

    public int getSignCount() {
        return signCount;
    }

    public List<HabbitRankModel> getRanks() {
        return ranks;
    }

    @Override
    public String toString() {
        return "HabbitRankConfigModel{" +
                "signCount=" + signCount +
                ", ranks=" + ranks +
                '}';
    }
}
