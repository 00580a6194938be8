/*
 * Stores one habit the user can add as a greenDAO entity row: an auto-incremented local id plus
 * the habit's own habbitId and name. Because these two ids are separate, the same habit held in
 * different tables shares its habbitId while each row has its own id.
 */
package com.jalrarel.api.model.geendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 可添加的习惯
 */
@Entity
public class UserHabbitCustomModel {
    @Id(autoincrement = true)
    private Long id;
    private long habbitId;
    private String habbitName;

    public UserHabbitCustomModel(Long id, long habbitId, String habbitName) {
        this.id = id;
        this.habbitId = habbitId;
        this.habbitName = habbitName;
    }

    public UserHabbitCustomModel() {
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
}
