/*
 * One past sign-in entry. The date is kept as the String received rather than as a Date, so
 * callers have to parse it themselves.
 */
package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 历史签到
 */
public class HisSignResponse {

    private String date;
    private String sign;

    public String getDate() {
        return date;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "HisSignResponse{" +
                "date='" + date + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
