/*
 * Generic upload wrapper that pairs one device id with a list of items of type T. It has setters
 * only, plus a toString that prints both, each item through its own toString.
 */
package com.jalrarel.api.model.geendao.sever.body;

import java.util.List;

/**
 * 批量上传数据的请求体
 */
public class BaseBody<T> {

    private String devid;
    private List<T> list;

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "BaseBody{" +
                "devid='" + devid + '\'' +
                ", list=" + list +
                '}';
    }
}
