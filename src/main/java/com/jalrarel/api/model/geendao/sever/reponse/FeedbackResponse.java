/*
 * Read-only acknowledgement with an id and a creation time. It has no getters, so its values show
 * up only through toString.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

import java.util.Date;

/**
 * 提交反馈的结果
 */
public class FeedbackResponse {

    private long id;
    private Date createdAt;

    @Override
    public String toString() {
        return "FeedbackResponse{" +
                "id=" + id +
                ", createdAt=" + createdAt +
                '}';
    }
}
