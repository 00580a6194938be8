/*
 * Creates the app's working directories on external storage. Their paths come from PathUtils and
 * are fixed in static fields when the class loads; init() creates them, and init(String) records a
 * project name before delegating to init().
 */
package com.jalrarel.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SDCardUtils;

public class ProjectUtils {

    public static String PROJECT_NAME = "hiwatch";
    /**
     * Each path here is computed once at class load; assigning PROJECT_NAME later does not
     * recompute them.
     */
    public static String DOWNLOAD_DIR = PathUtils.getDownloadDir();
    public static String ROOT_PATH = PathUtils.getExternalStoragePath();
    public static String DB = PathUtils.getDbDir();
    public static String LOG = PathUtils.getLogDir();
    public static String CACHE = PathUtils.getCacheDir();
    public static String OTHER = PathUtils.getOtherDir();
    public static String CAMERA = PathUtils.getCameraDir();
    public static String PATCH = PathUtils.getPatchDir();
    public static String OTA = PathUtils.getOTADir();
    public static String APK = PathUtils.getAPKDir();

    public static boolean init() {
        // Stays true when storage is not enabled, since nothing is attempted; otherwise &= still
        // runs every remaining call after a failure.
        boolean result = true;
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            result = FileUtils.createOrExistsDir(DOWNLOAD_DIR);
            result &= FileUtils.createOrExistsDir(ROOT_PATH);
            result &= FileUtils.createOrExistsDir(DB);
            result &= FileUtils.createOrExistsDir(LOG);
            result &= FileUtils.createOrExistsDir(CACHE);
            result &= FileUtils.createOrExistsDir(OTHER);
            result &= FileUtils.createOrExistsDir(CAMERA);
            result &= FileUtils.createOrExistsDir(PATCH);
            result &= FileUtils.createOrExistsDir(OTA);
            result &= FileUtils.createOrExistsDir(APK);
        }
        return result;
    }

    public static boolean init(String projectName) {
        // Null or empty keeps the current name.
        PROJECT_NAME = TextUtils.isEmpty(projectName) ? PROJECT_NAME : projectName;
        return init();
    }
}
