/*
 * Read-only snapshot of the user's own ranking, holding a rank, a step count, a total and a like
 * count. All four are ints that stay 0 unless they are filled in.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 我今天在步数排行里的名次
 */
public class StepsRankResponse {

    private int rank;
    private int step;
    private int total;
    private int likeCount;

    public int getRank() {
        return rank;
    }

    public int getStep() {
        return step;
    }

    public int getTotal() {
        return total;
    }

    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public String toString() {
        return "StepsRankResponse{" +
                "rank=" + rank +
                ", step=" + step +
                ", total=" + total +
                ", likeCount=" + likeCount +
                '}';
    }
}
