/*
 * A mutable holder for the paired watch and phone details. Each field is set and read through its
 * own accessor pair, and there is no constructor beyond the default. Eight fields are Strings, so
 * any that are unset stay null.
 */
package com.jalrarel.api.model.geendao.sever.body;

/**
 * 绑定的手表和手机信息
 */
public class Device {

    private String mac;
    private String deviceModel;
    private String deviceVersion;
    private String appVersion;
    private String osVersion;
    private String osType;
    private String osLang;
    private String phoneModel;
    /**
     * This is a primitive long, so a Device built without setUserId reports 0 instead of null, and
     * a caller cannot tell an unset id from a real 0.
     */
    private long userId;

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getOsLang() {
        return osLang;
    }

    public void setOsLang(String osLang) {
        this.osLang = osLang;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Prints all nine fields and quotes the string ones, so a null mac shows as mac='null'.
     */
    @Override
    public String toString() {
        return "Device{" +
                "mac='" + mac + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", osVersion='" + osVersion + '\'' +
                ", osType='" + osType + '\'' +
                ", osLang='" + osLang + '\'' +
                ", phoneModel='" + phoneModel + '\'' +
                ", userId=" + userId +
                '}';
    }
}
