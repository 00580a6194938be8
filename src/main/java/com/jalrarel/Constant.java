/*
 * Groups app-wide constants: watch version codes that gate features, the watch-theme unzip folder
 * built from PathUtils, and the unit codes stored in settings.
 */
package com.jalrarel;

import com.jalrarel.utils.PathUtils;

public class Constant {

    //卡路里放大1000倍上传的手表版本
    public static final int[] VERSIONS_CODE_CALX1000 = {909};
    //支持多运动的手表版本
    public static final int[] VERSIONS_CODE_WITH_MUILP_SPORT = {909};
    //支持深睡浅睡的手表版本
    public static final int[] VERSIONS_CODE_WITH_SLEEP_DEEP_LIGHT = {908, 909};

    //表盘压缩包解压目录
    public static final String WATCH_THEME_UNZIP_PATH = PathUtils.getWatchThemePath() + "unzip";

    //单位：从 1 开始，第 0 项单位存为 1(PersonalInfoActivity 的选择器、MySPUtils 的默认值 1)
    public static final int DISTANCE_UNIT_KM = 1;
    /**
     * Second choice in the distance list, stored as 2.
     */
    public static final int DISTANCE_UNIT_MILE = 2;
    public static final int HEIGHT_UNIT_CM = 1;
    public static final int WEIGHT_UNIT_KG = 1;
}
