/*
 * Stores one day's step total as a greenDAO entity row: an auto-incremented id, the day's Date and
 * the step count. A null id in the full constructor lets the database assign the key on insert.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 每天的运动详情
 */
@Entity
public class SportDetailsModel {
    @Id(autoincrement = true)
    private Long id;
    private Date date;
    private int step;

    public SportDetailsModel(Long id, Date date, int step) {
        this.id = id;
        this.date = date;
        this.step = step;
    }

    public SportDetailsModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }
}
