/*
 * Stores one contact, a name and a phone number, as a greenDAO entity row with an auto-incremented
 * id. Passing null as id to the full constructor lets the database assign the key on insert, and
 * the empty constructor is there for the entity framework.
 */
package com.jalrarel.api.model.geendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 联系人
 */
@Entity
public class ContractModel {
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String phone;

    public ContractModel(Long id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    public ContractModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
