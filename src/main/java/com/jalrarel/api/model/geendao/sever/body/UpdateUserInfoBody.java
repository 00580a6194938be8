/*
 * A mutable partial-update request for the user profile. Every field is a reference type, so a
 * freshly built body has all fourteen fields null and a caller sets only the ones to change. The
 * text values (sign, nickName, birthday, mobile, avatar) are Strings, and the nine numeric
 * settings are boxed Integers.
 */
package com.jalrarel.api.model.geendao.sever.body;

/**
 * 修改用户资料, 为 null 的项不提交
 */
public class UpdateUserInfoBody {

    private String sign;
    private String nickName;
    /**
     * Integer rather than int keeps "not set" (null) distinct from a real 0, whereas an untouched
     * int field would read 0 and look like a chosen 0. For example, calling only setWeight(70)
     * leaves weight at 70 and the other thirteen fields null.
     */
    private Integer sex;
    /**
     * Held as a String, so no date format is checked here.
     */
    private String birthday;
    private Integer height;
    private Integer weight;
    private Integer targetSteps;
    private Integer targetSleep;
    private Integer sitRemind;
    private Integer distanceUnit;
    private Integer weightUnit;
    /**
     * Spelled with an underscore, unlike the other unit fields, and its accessors carry the same
     * spelling.
     */
    private Integer height_unit;
    private String mobile;
    private String avatar;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getTargetSteps() {
        return targetSteps;
    }

    public void setTargetSteps(Integer targetSteps) {
        this.targetSteps = targetSteps;
    }

    public Integer getTargetSleep() {
        return targetSleep;
    }

    public void setTargetSleep(Integer targetSleep) {
        this.targetSleep = targetSleep;
    }

    public Integer getSitRemind() {
        return sitRemind;
    }

    public void setSitRemind(Integer sitRemind) {
        this.sitRemind = sitRemind;
    }

    public Integer getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(Integer distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getHeight_unit() {
        return height_unit;
    }

    public void setHeight_unit(Integer height_unit) {
        this.height_unit = height_unit;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
