/*
 * A greenDAO entity that records a device id together with two model strings. With a null id,
 * autoincrement assigns the key on insert, so a fresh record can come from the no-argument
 * constructor and setters, or from the full constructor with null for id.
 */
package com.jalrarel.api.model.geendao.sever.body;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 表盘信息
 */
@Entity
public class ClockDialInfoBody {
    @Id(autoincrement = true)
    private Long id;
    private String devId;
    private String mainModel;
    private String mchModel;

    /**
     * Passing an existing id targets that row, while passing null lets greenDAO assign one.
     */
    public ClockDialInfoBody(Long id, String devId, String mainModel, String mchModel) {
        this.id = id;
        this.devId = devId;
        this.mainModel = mainModel;
        this.mchModel = mchModel;
    }

    public ClockDialInfoBody() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getMainModel() {
        return mainModel;
    }

    public void setMainModel(String mainModel) {
        this.mainModel = mainModel;
    }

    public String getMchModel() {
        return mchModel;
    }

    public void setMchModel(String mchModel) {
        this.mchModel = mchModel;
    }
}
