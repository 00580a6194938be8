/*
 * Stores one body temperature reading from the server as a greenDAO entity row: an
 * auto-incremented id, the time of the reading and the value as a float. A null id in the full
 * constructor lets the database assign the key.
 */
package com.jalrarel.api.model.geendao;

import java.util.Date;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 服务器上的体温记录
 */
@Entity
public class TempModel {
    @Id(autoincrement = true)
    private Long id;
    private Date date;
    private float temp;

    public TempModel(Long id, Date date, float temp) {
        this.id = id;
        this.date = date;
        this.temp = temp;
    }

    public TempModel() {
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

    public float getTemp() {
        return temp;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }
}
