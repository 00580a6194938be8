/*
 * Lists the days on which one habit was signed in. signDays is the only getter, so habbitId can be
 * seen only through toString.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;
import java.util.List;

/**
 * 习惯详情: 打过卡的日期
 */
public class UserHabbitDetailsModel {

    private long habbitId;
    private List<Date> signDays;

    public List<Date> getSignDays() {
        return signDays;
    }

    @Override
    public String toString() {
        return "UserHabbitDetailsModel{" +
                "habbitId=" + habbitId +
                ", signDays=" + signDays +
                '}';
    }
}
