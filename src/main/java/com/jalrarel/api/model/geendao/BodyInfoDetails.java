/*
 * Holds a person's body statistics as a plain data holder with no persistence annotations: a sex
 * code, age, BMI, height, weight, body fat and a score, each read and written through simple
 * accessors.
 */
package com.jalrarel.api.model.geendao;

/**
 * 个人身体统计信息
 */
public class BodyInfoDetails {

    private int sex;
    private int age;
    private float bmi;
    /**
     * Height is a whole number while bmi, weight and fat are floats, so a height of 172.5 would be
     * cut to 172 when it is stored.
     */
    private int height;
    private float weight;
    private float fat;
    private int score;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * All seven fields appear in the output, which makes it convenient for logging one record.
     */
    @Override
    public String toString() {
        return "BodyInfoDetails{" +
                "sex=" + sex +
                ", age=" + age +
                ", bmi=" + bmi +
                ", height=" + height +
                ", weight=" + weight +
                ", fat=" + fat +
                ", score=" + score +
                '}';
    }
}
