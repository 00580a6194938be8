/*
 * Holds today's live step count, with calories and distance, for one date. date packs the day as
 * year×10000 + month×100 + day, so comparing two values as numbers orders the days correctly.
 */
package com.jalrarel.api.model.geendao;

/**
 * 今天的实时步数, date 为 yyyyMMdd
 */
public class RealStepsModel {

    private int date;
    private int step;
    private int calory;
    private int distance;

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCalory() {
        return calory;
    }

    public void setCalory(int calory) {
        this.calory = calory;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        return "RealStepsModel{" +
                "date=" + date +
                ", step=" + step +
                ", calory=" + calory +
                ", distance=" + distance +
                '}';
    }
}
