/*
 * Each getter appends one fixed folder name to the root from getExternalStoragePath. The results
 * are only path strings, and nothing here creates a directory.
 */
package com.jalrarel.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * 应用文件目录，都在应用的外部文件目录下的 ProjectUtils.PROJECT_NAME 中，以分隔符结尾
 */
public class PathUtils {

    public static String getExternalStoragePath() {
        Context context = Utils.getApp();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // directory is then used, so the root can differ between calls.
        if (root == null) {
            root = context.getFilesDir();
        }
        return root.getAbsolutePath() + File.separator + ProjectUtils.PROJECT_NAME + File.separator;
    }

    private static String getDir(String name) {
        // getLogDir, for example, gives root + "/" + PROJECT_NAME + "/log/".
        return getExternalStoragePath() + name + File.separator;
    }

    public static String getDownloadDir() {
        return getDir("download");
    }

    public static String getDbDir() {
        return getDir("db");
    }

    public static String getLogDir() {
        return getDir("log");
    }

    public static String getCacheDir() {
        return getDir("cache");
    }

    public static String getOtherDir() {
        return getDir("other");
    }

    public static String getCameraDir() {
        return getDir("camera");
    }

    public static String getPatchDir() {
        return getDir("patch");
    }

    public static String getOTADir() {
        return getDir("ota");
    }

    public static String getAPKDir() {
        return getDir("apk");
    }

    //表盘文件目录
    public static String getWatchThemePath() {
        return getDir("watchTheme");
    }
}
