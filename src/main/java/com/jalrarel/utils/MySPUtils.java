/*
 * Stores app settings and device state as key-value pairs in the default SPUtils store, with a
 * fallback value for every key that has not been written. Device feature flags are kept as strings
 * and parsed to int. Most flags count as on only when the value is 1, but the sleep,
 * remote-camera, find-device and advert checks use 0 instead. Several keys are built from the
 * saved Bluetooth address, so setBluetoothAddress must run first for the per-device reads and
 * writes to refer to the right device.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.blankj.utilcode.constant.TimeConstants;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.Constant;

public class MySPUtils {

    public static final String AREA_KEY = "phoneArea";

    /**
     * 保存性别
     * @param sex      性别
     */
    public static void setGender(int sex){
        SPUtils.getInstance().put("gender", sex);
    }

    public static int getGender(){
        // Returns 1 until a gender has been saved.
        return SPUtils.getInstance().getInt("gender", 1);
    }

    /**
     * 保存年龄
     * @param age      年龄
     */
    public static void setAge(int age){
        SPUtils.getInstance().put("age", age);
    }

    public static int getAge(){
        return SPUtils.getInstance().getInt("age", 25);
    }

    /**
     * 保存身高
     * @param height    身高
     */
    public static void setHeight(int height){
        SPUtils.getInstance().put("height", height);
    }

    public static int getHeight(){
        return SPUtils.getInstance().getInt("height", 170);
    }

    /**
     * 保存体重
     * @param weight    体重
     */
    public static void setWeight(int weight){
        SPUtils.getInstance().put("weight", weight);
    }

    public static int getWeight(){
        // Defaults to 65. MotionUtils.calculationCalorie multiplies this by distance and the mode
        // factor, so the default flows into calorie estimates when no weight was ever set.
        return SPUtils.getInstance().getInt("weight", 65);
    }

    /**
     * 步数
     * @return
     */
    public static int getTargetSteps() {
        // Returns 5000 until a target has been saved under "step".
        return SPUtils.getInstance().getInt("step", 5000);
    }
    /**
     * 设置步数
     */
    public static void setTargetSteps(int steps) {
        SPUtils.getInstance().put("step", steps);
    }

    /**
     * 睡眠时间
     * @param time
     */
    public static void setTargetSleep(int time) {
        SPUtils.getInstance().put("target_sleep", time);
    }

    public static int getTargetSleep() {
        // Returns 8 until a target has been saved.
        return SPUtils.getInstance().getInt("target_sleep", 8);
    }

    /**
     * 保存距离单位
     * @param distance_unit 距离单位
     */
    public static void setDistanceUnit(int distance_unit){
        SPUtils.getInstance().put("distance_unit", distance_unit);
    }

    public static int getDistanceUnit(){
        int unit = SPUtils.getInstance().getInt("distance_unit", Constant.DISTANCE_UNIT_KM);
        // Any stored value other than the two known units falls back to kilometres, so callers
        // only ever see one of the two constants.
        if(unit == Constant.DISTANCE_UNIT_KM || unit ==Constant.DISTANCE_UNIT_MILE){
            return unit;
        }
        return Constant.DISTANCE_UNIT_KM;
    }


    public static int getWeightUnit() {
        return SPUtils.getInstance().getInt("weight_unit", 1);
    }

    public static void setWeightUnit(int unit) {
        SPUtils.getInstance().put("weight_unit", unit);
    }

    public static int getHeightUnit() {
        return SPUtils.getInstance().getInt("height_unit", 1);
    }

    public static void setHeightUnit(int unit) {
        SPUtils.getInstance().put("height_unit", unit);
    }

    public static void setTemptUnit(int unit) {
        SPUtils.getInstance().put("TempUnite", unit);
    }

    public static int getTemptUnit() {
        return SPUtils.getInstance().getInt("TempUnite", 0);
    }

    public static boolean isSkip() {
        // The boolean is kept as the int 1 or 0; any other stored int reads as false.
        return SPUtils.getInstance().getInt("login_kip", 0) == 1;
    }

    public static void setSkip(boolean skip) {
        SPUtils.getInstance().put("login_kip", skip ? 1 : 0);
    }


    public static String getBluetoothAddress() {
        // The per-device keys below (voice tips, version code, long MAC cache) are all built from
        // this value.
        return SPUtils.getInstance().getString("BLE_MAC_KEY");
    }

    public static void setBluetoothAddress(String mac) {
        SPUtils.getInstance().put("BLE_MAC_KEY", mac);
        // Also writes "longMac", so getLongCacheBleMac still has an address if BLE_MAC_KEY is
        // later emptied.
        setLongCacheBleMac(mac);
    }

    public static void setKeepScreen(boolean flag) {
        SPUtils.getInstance().put("setKeepScreenOfWalk", flag);
    }

    public static boolean isKeepScreen() {
        return SPUtils.getInstance().getBoolean("setKeepScreenOfWalk", false);
    }

    public static void setVoicePlay(boolean flag) {
        SPUtils.getInstance().put("setVoicePlay", flag);
    }

    public static boolean isVoicePlay(){
        return SPUtils.getInstance().getBoolean("setVoicePlay", false);
    }


    public static void setGoogleMap(boolean flag) {
        SPUtils.getInstance().put("mapType", flag);
    }

    public static boolean isGoogleMap() {
        return SPUtils.getInstance().getBoolean("mapType", false);
    }

    public static boolean isSurpportHeart() {
        String show_heart = SPUtils.getInstance()
                .getString("show_heart", "1");
        try {
            // Defaults to "1", so heart rate counts as supported unless something else was stored;
            // a non-numeric value reads as false.
            return Integer.valueOf(show_heart).intValue()==1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSurpportSleep() {
        String show_sleep = SPUtils.getInstance().getString("show_sleep", "0");
        try {
            // Inverted flag: "0" means supported, and the default is "0", so this returns true
            // unless a non-zero number is stored.
            return Integer.valueOf(show_sleep).intValue() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isSurpportDistance() {
        String show_distance = SPUtils.getInstance().getString("show_distance", "0");
        try {
            return Integer.valueOf(show_distance).intValue()==1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSurpportWXSport() {
        String show_wxsport = SPUtils.getInstance().getString("show_wxsport", "0");
        try {
            return Integer.valueOf(show_wxsport).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSurpportVoice() {
        String show_voice = SPUtils.getInstance().getString("show_voice", "0");
        try {
            return Integer.valueOf(show_voice).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static void updateVoiceTipsStatus() {
        String address = getBluetoothAddress() ;
        if (!StringUtils.isEmpty(address)) {
            // The flag is per device, keyed as "<address>_voiceTips"; with no saved address
            // nothing is written.
            SPUtils.getInstance().put(address + "_voiceTips", 1);
        }
    }

    public static boolean isShownVoiceTips() {
        String address = getBluetoothAddress() ;
        if (StringUtils.isEmpty(address)) {
            // With no saved address the tip counts as already shown, so callers skip it.
            return true;
        }
        int show = SPUtils.getInstance().getInt(address + "_voiceTips", -1);
        return show == 1;
    }

    public static boolean isDefalutOpenCall() {
        String default_open_call = SPUtils.getInstance().getString("default_open_call", "0");
        try {
            return Integer.valueOf(default_open_call).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportSycContract() {
        String show_syncontract = SPUtils.getInstance().getString("show_syncontract", "0");
        try {
            return Integer.valueOf(show_syncontract).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }


    public static boolean isSupportClockDialSettings() {
        String show_clock_dial = SPUtils.getInstance().getString("show_clock_dial", "0");
        try {
            return Integer.valueOf(show_clock_dial).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportTemp() {
        String show_temp = SPUtils.getInstance().getString("show_temp", "0");
        try {
            return Integer.valueOf(show_temp).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportWeather() {
        String show_weather = SPUtils.getInstance().getString("show_weather", "0");
        try {
            return Integer.valueOf(show_weather).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportMoreNotifi() {
        String show_more_notifi = SPUtils.getInstance().getString("show_more_notifi", "0");
        try {
            return Integer.valueOf(show_more_notifi).intValue() == 1;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isShowAdv() {
        String show_adv = SPUtils.getInstance().getString("show_adv", "1");
        try {
            // Returns true only for "0", while the default is "1", so adverts stay off until a 0
            // is stored.
            return Integer.valueOf(show_adv).intValue() == 0;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isSupportRemoteCamera() {
        String show_remote_camera = SPUtils.getInstance().getString("show_remote_camera", "0");
        try {
            // Inverted flag: "0", the default, means supported. Unlike most flags here, a parse
            // failure returns true.
            return Integer.valueOf(show_remote_camera).intValue() == 0;
        } catch (Exception e) {
        }
        return true;
    }

    public static boolean isSupportFindDevice() {
        String show_find_device = SPUtils.getInstance().getString("show_find_device", "0");
        try {
            return Integer.valueOf(show_find_device).intValue() == 0;
        } catch (Exception e) {
        }
        // Same rule as isSupportRemoteCamera: "0" and unparsable values both return true.
        return true;
    }

    public static boolean isManufacturer01() {
        return isManufacturer01(getBluetoothAddress());
    }

    public static boolean isManufacturer01(String address) {
        if (address == null || address.length() <= 5) {
            return false;
        }
        // Requires more than five characters and then compares the first five with "BA:03",
        // ignoring case.
        return address.substring(0, 5).equalsIgnoreCase("BA:03");
    }

    public static void saveUpdateDeviceStatus(String address) {
        if (!StringUtils.isEmpty(address)) {
            // The key is the bare address, so isUpdatedDevices reads 1 back from it.
            SPUtils.getInstance().put(address, 1);
        }
    }

    public static boolean isUpdatedDevices(String address) {
        if (StringUtils.isEmpty(address)) {
            return false;
        }
        int status = SPUtils.getInstance().getInt(address, 0);
        return status == 1;
    }

    public static boolean isUpdatedSleepData(String address) {
        // There is no empty check here, so an empty address reads the key "_sleep", which
        // updateSleepData never writes.
        return SPUtils.getInstance().getBoolean(address + "_sleep", false);
    }

    public static void updateSleepData(String address) {
        if (!StringUtils.isEmpty(address)) {
            SPUtils.getInstance().put(address + "_sleep", true);
        }
    }

    public static boolean isFirstLaunch() {
        return SPUtils.getInstance().getBoolean("isFirstLaunch", true);
    }

    public static void firstLaunch() {
        SPUtils.getInstance().put("isFirstLaunch", false);
    }

    /**
     * 保存 小蓝牙 mac 地址
     * @param mac
     */
    public static void saveClassicMac(String mac) {
        SPUtils.getInstance().put("classic_address", mac);
    }

    public static String getClassicMac() {
        return SPUtils.getInstance().getString("classic_address", "");
    }

    public static void saveClassicBleNameCode(int code) {
        SPUtils.getInstance().put("classic_name_code", code);
    }

    public static int getClassicBleNameCode() {
        int code = SPUtils.getInstance().getInt("classic_name_code", 0);
        // Logs on every read.
        Log.e("MySPUtils", "classic name code:" + code);
        return code;
    }
    public static void saveShowAdvStatus(String status) {
        SPUtils.getInstance().put("adv_status", status);
    }

    public static String getShowAdvStatus() {
        return SPUtils.getInstance().getString("adv_status");
    }

    public static String getLongCacheBleMac() {
        String mac = getBluetoothAddress();
        // isTrimEmpty lets a whitespace-only address fall back to the long cache as well.
        if (StringUtils.isTrimEmpty(mac)) {
            return SPUtils.getInstance().getString("longMac");
        }
        return mac;
    }


    public static void setLongCacheBleMac(String mac) {
        SPUtils.getInstance().put("longMac",mac);
    }

    public static void setAgreeProtocol(){
        SPUtils.getInstance().put("userProtocol",true);
    }

    public static boolean isAgreeProtocol() {

        return SPUtils.getInstance().getBoolean("userProtocol",false);
    }

    public static void cacheBluetoothName(String mac, String blename) {
        if (!StringUtils.isEmpty(mac) && !StringUtils.isEmpty(blename)) {
            // Colons are stripped from the key, so "AA:BB:CC" is stored as "AABBCC";
            // getCacheBluetoothName strips them the same way.
            SPUtils.getInstance().put(mac.replaceAll(":", ""), blename);
        }
    }

    public static String getCacheBluetoothName(String mac) {
        if (StringUtils.isEmpty(mac)) {
            return "";
        }
        return SPUtils.getInstance().getString(mac.replaceAll(":", ""));
    }

    public static void cacheSoftVersionCode(int versionCode) {
        // The key is prefixed with the current address, so each device keeps its own version code;
        // the getter returns -1 when none is stored.
        SPUtils.getInstance().put(getBluetoothAddress() + "_versionCode", versionCode);
    }

    public static int getSoftVersionCode() {
        return SPUtils.getInstance().getInt(getBluetoothAddress() + "_versionCode", -1);
    }

    public static boolean isFastOfTransSPorts() {
        // Throttles to one pass per five whole minutes. A stored 0 on first call gives a huge
        // span, so it returns false and records the current time.
        long tansSportsDate = SPUtils.getInstance().getLong("tansSportsDate", 0);
        long now = TimeUtils.getNowMills();
        long distTime = TimeUtils.getTimeSpan(now, tansSportsDate, TimeConstants.MIN);
        Log.e("MySpUtils","============distTime:"+distTime);
        // The span is counted in whole minutes, so 5 min 59 s gives 5 and still returns true. Only
        // a false result updates the timestamp, so repeated quick calls do not extend the window.
        if (distTime > 5) {
            SPUtils.getInstance().put("tansSportsDate", TimeUtils.getNowMills());
            return false;
        } else  {
            return true;
        }
    }
}
