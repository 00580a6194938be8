/*
 * Stores one server-defined habit preset as a greenDAO entity row. The local id is the
 * auto-incremented key and is separate from habbitId, so a preset keeps its habbitId even when
 * rows are deleted and inserted again under new ids. type groups the presets into categories.
 */
package com.jalrarel.api.model.geendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 服务器预设的习惯，type 为分类
 */
@Entity
public class UserHabbitConfigModel {
    @Id(autoincrement = true)
    private Long id;
    private long habbitId;
    private String habbitName;
    private int type;

    public UserHabbitConfigModel(Long id, long habbitId, String habbitName, int type) {
        this.id = id;
        this.habbitId = habbitId;
        this.habbitName = habbitName;
        this.type = type;
    }

    public UserHabbitConfigModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getHabbitId() {
        return habbitId;
    }

    public void setHabbitId(long habbitId) {
        this.habbitId = habbitId;
    }

    public String getHabbitName() {
        return habbitName;
    }

    public void setHabbitName(String habbitName) {
        this.habbitName = habbitName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
