/*
 * Read-only entry in a step ranking. It holds a row id, the ranked user's id, nickname and avatar,
 * the step count, the like count, and a flag for whether the entry is already liked. The row id is
 * an int while userId is a long, so the two are not interchangeable.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 步数排行的一行
 */
public class QueryStepsRankResponse {

    private int id;
    private long userId;
    private String nickname;
    private String avator;
    private int step;
    private int likeCount;
    private boolean liked;

    public int getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getStep() {
        return step;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public String toString() {
        return "QueryStepsRankResponse{" +
                "id=" + id +
                ", userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avator='" + avator + '\'' +
                ", step=" + step +
                ", likeCount=" + likeCount +
                ", liked=" + liked +
                '}';
    }
}
