/*
 * Wraps the default SPUtils store for app and watch settings. Many keys are prefixed with the MAC
 * address saved under BLE_MAC_KEY, so theme, config, weather-tip and user-id values are kept per
 * bound watch; with no MAC saved the prefix is empty and such values share one unprefixed key. The
 * watch config string is turned into a byte array of feature flags that isSupportMusic,
 * isSupportChat and getSyncWeatherType index.
 */
package com.jalrarel.utils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

public class SpMannager {

    /**
     * 设置表盘样式
     *
     * @param watchTheme 表盘样式
     */
    public static void setWatchThemeConfig(String watchTheme) {
        SPUtils.getInstance().put(getBleMacAddress() + "_watch_theme", watchTheme);
    }

    /**
     * 读取当前表盘设置 参考 {@link #setWatchThemeConfig(String)}
     */
    public static String getWatchThemeConfig() {
        return SPUtils.getInstance().getString(getBleMacAddress() + "_watch_theme", "");
    }

    /**
     * Returns an empty string until a MAC has been stored under BLE_MAC_KEY.
     */
    public static String getBleMacAddress() {
        return SPUtils.getInstance().getString("BLE_MAC_KEY", "");
    }

    public static void saveBleName(final String bleName) {
        saveBleName(getBleMacAddress(), bleName);
    }

    /**
     * The key is the MAC followed directly by "name", with no separator.
     */
    public static void saveBleName(String macAddress, String bleName) {
        SPUtils.getInstance().put(macAddress + "name", bleName);
    }

    public static String getBleName() {
        return getBleName(getBleMacAddress());
    }

    public static String getBleName(String macAddress) {
        return SPUtils.getInstance().getString(macAddress + "name", "");
    }

    public static void updateUploadDeviceInfo() {
        SPUtils.getInstance().put("uploadDeviceInfo", true);
    }

    public static boolean isUploadDeviceInfo() {
        return SPUtils.getInstance().getBoolean("uploadDeviceInfo", false);
    }

    /**
     * 设置温度单位
     */
    public static void setTempUnite(int unite) {
        SPUtils.getInstance().put("TempUnite", unite);
    }

    /**
     * 获取温度单位
     */
    public static int getTempUnite() {
        return SPUtils.getInstance().getInt("TempUnite", 0);
    }

    public static void setAgreeProtocol() {
        SPUtils.getInstance().put("userProtocol", true);
    }

    public static boolean isAgreeProtocol() {
        return SPUtils.getInstance().getBoolean("userProtocol", false);
    }

    public static void setWatchConfig(String value) {
        SPUtils.getInstance().put(getBleMacAddress() + "_watch_config", value);
    }

    /**
     * 手表功能配置，整数字符串，每一位的1or0都是功能控制的开关
     * 第0位：音乐控制，第1位：微聊功能，第2位：同步天气的方式
     */
    public static String getWatchConfig() {
        return SPUtils.getInstance().getString(getBleMacAddress() + "_watch_config", "0");
    }

    /**
     * The stored string is parsed as a decimal int, so "101" becomes one hundred and one before
     * NumberUtils.intToBinary; if parsing or conversion throws (non-numeric text, a value past int
     * range), the 32 zero bytes allocated first are returned, reading as every flag off.
     */
    public static byte[] getWatchConfigsBytes() {
        byte[] values = new byte[32];
        try {
            values = NumberUtils.intToBinary(Integer.valueOf(SpMannager.getWatchConfig()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    public static boolean isSupportMusic() {
        // Also true when the raw stored string is "01", ignoring case, whatever the byte at index
        // 0.
        return getWatchConfigsBytes()[0] == 1 || StringUtils.equalsIgnoreCase(SpMannager.getWatchConfig(), "01");
    }

    public static boolean isSupportChat() {
        return getWatchConfigsBytes()[1] == 1;
    }

    public static int getSyncWeatherType() {
        // Returns the byte at index 2 widened to int rather than a boolean.
        return getWatchConfigsBytes()[2];
    }

    public static void disableWeatherTips() {
        SPUtils.getInstance().put(getBleMacAddress() + "weathertips", false);
    }

    public static boolean isWeaterInfoTips() {
        // Defaults to true, so tips show until disableWeatherTips stores false for this MAC.
        return SPUtils.getInstance().getBoolean(getBleMacAddress() + "weathertips", true);
    }

    public static void savePermissionStatus(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    public static boolean isPermissionStatus(String key) {
        // Unsaved keys read as true.
        return SPUtils.getInstance().getBoolean(key, true);
    }

    public static void saveWatchUserId(String userId) {
        SPUtils.getInstance().put(getBleMacAddress() + "watchUserId", userId);
    }

    public static String getWatchUserId() {
        return SPUtils.getInstance().getString(getBleMacAddress() + "watchUserId", "");
    }

}
