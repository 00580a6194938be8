/*
 * Keeps one watch's dial description as a LitePal-backed row: screen type, grade, pixel width and
 * height, two model strings and a config value, tied to a device by devId. Because it extends
 * LitePalSupport, each instance gets save and delete operations that map these fields to table
 * columns. devId and config have setters but no getters, and the boxed fields stay null until they
 * are set.
 */
package com.jalrarel.api.model;

import org.litepal.crud.LitePalSupport;

/**
 * 手表上报的表盘信息：屏幕类型、等级、宽高(像素)和型号，按设备保存
 */
public class ClockDialInfoBody extends LitePalSupport {
    private String devId;
    private Integer screenType;
    private Integer grade;
    /**
     * Short holds at most 32767 per side, so a larger pixel dimension cannot be stored here.
     */
    private Short width;
    private Short height;
    private String mchModel;
    private String mainModel;
    private Integer config;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Integer getScreenType() {
        return screenType;
    }

    public void setScreenType(Integer screenType) {
        this.screenType = screenType;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Short getWidth() {
        return width;
    }

    public void setWidth(Short width) {
        this.width = width;
    }

    public Short getHeight() {
        return height;
    }

    public void setHeight(Short height) {
        this.height = height;
    }

    public String getMchModel() {
        return mchModel;
    }

    public void setMchModel(String mchModel) {
        this.mchModel = mchModel;
    }

    public String getMainModel() {
        return mainModel;
    }

    public void setMainModel(String mainModel) {
        this.mainModel = mainModel;
    }

    public void setConfig(Integer config) {
        this.config = config;
    }

    /**
     * devId and config have no getters, so this string is the only way to read them from outside.
     */
    @Override
    public String toString() {
        return "ClockDialInfoBody{" +
                "devId='" + devId + '\'' +
                ", screenType=" + screenType +
                ", grade=" + grade +
                ", width=" + width +
                ", height=" + height +
                ", mchModel='" + mchModel + '\'' +
                ", mainModel='" + mainModel + '\'' +
                ", config=" + config +
                '}';
    }
}
