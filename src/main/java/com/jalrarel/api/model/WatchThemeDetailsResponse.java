/*
 * Describes one watch dial theme fetched from the server: id, name, font position, a list of
 * material image files and one packed binary file, each file being a ThemeFile with a name and a
 * URL. Only the last four fields have setters: a custom-theme flag, a path to a picture binary and
 * two configuration bytes, which are filled locally during transfer. Both the outer class and
 * ThemeFile implement Serializable, so the whole object, with its files, can be written with Java
 * serialization.
 */
package com.jalrarel.api.model;

import java.io.Serializable;
import java.util.List;

/**
 * 表盘详情: 素材图片和打包好的文件. 后面四项是本地传输时填的
 */
public class WatchThemeDetailsResponse implements Serializable {

    private long id;
    private String name;
    private int fontPosition;
    /**
     * getMaterialList returns this list itself and not a copy, so any change a caller makes to it
     * also changes this object.
     */
    private List<ThemeFile> materialList;
    private ThemeFile binFile;
    private boolean cutomTheme;
    private String picBinpath;
    /**
     * Java byte is signed, so a value such as 200 reads back as -56 when it is widened to int.
     */
    private byte fileConfigCode;
    private byte configInfo;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getFontPosition() {
        return fontPosition;
    }

    public List<ThemeFile> getMaterialList() {
        return materialList;
    }

    public ThemeFile getBinFile() {
        return binFile;
    }

    public boolean isCutomTheme() {
        return cutomTheme;
    }

    public void setCutomTheme(boolean cutomTheme) {
        this.cutomTheme = cutomTheme;
    }

    public String getPicBinpath() {
        return picBinpath;
    }

    public void setPicBinpath(String picBinpath) {
        this.picBinpath = picBinpath;
    }

    public byte getFileConfigCode() {
        return fileConfigCode;
    }

    public void setFileConfigCode(byte fileConfigCode) {
        this.fileConfigCode = fileConfigCode;
    }

    public byte getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(byte configInfo) {
        this.configInfo = configInfo;
    }

    @Override
    public String toString() {
        return "WatchThemeDetailsResponse{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", fontPosition=" + fontPosition +
                ", materialList=" + materialList +
                ", binFile=" + binFile +
                ", cutomTheme=" + cutomTheme +
                ", picBinpath='" + picBinpath + '\'' +
                ", fileConfigCode=" + fileConfigCode +
                ", configInfo=" + configInfo +
                '}';
    }

    /**
     * 服务器上的一个文件
     */
    public static class ThemeFile implements Serializable {
        /**
         * name has no getter, so from outside only url can be read; name shows up only in
         * toString.
         */
        private String name;
        private String url;

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "ThemeFile{" +
                    "name='" + name + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
