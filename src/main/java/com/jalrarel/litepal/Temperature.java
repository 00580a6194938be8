/*
 * LitePal entity for one temperature reading: a full date-time and a float value, both stored as
 * columns. LitepalHelper.saveTempData stores instances, and findTempData reads them back newest
 * first by date, with no device column to filter on. This class sets its values only through the
 * constructor and exposes just getters.
 */
package com.jalrarel.litepal;

import java.util.Date;

import org.litepal.crud.LitePalSupport;

/*********************************************************************************************
 *                                                                                           *
 *                              温度实体类                   *
 *                                                                                           *
 *********************************************************************************************
 */
public class Temperature extends LitePalSupport {
    Date date;//年月日 时分秒
    float temps;

    public Temperature(Date date, float temps) {
        this.date = date;
        this.temps = temps;
    }

    public Date getDate() {
        return date;
    }

    public float getTemps() {
        return temps;
    }

    @Override
    public String toString() {
        return "Temperature{" +
                ", date=" + date +
                ", temps=" + temps +
                '}';
    }
}
