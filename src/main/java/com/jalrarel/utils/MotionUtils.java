package com.jalrarel.utils;

public class MotionUtils {

    /**
     * @param mode 运动模式
     * @return base  每千米、每千克体重的卡路里系数
     */
    public static float getModeBase(int mode) {
        // Any mode other than 1 or 2, including unknown ones, gets 0.6142. Example for
        // calculationCalorie: 65 kg × 5 km × 0.6142 ≈ 199.6.
        if (mode == 1) {
            return 0.8214f;
        }
        if (mode == 2) {
            return 1.036f;
        }
        return 0.6142f;
    }



    /**
     * @param mode     运动模式
     * @param distance 里程
     * @return 卡路里
     */
    public static double calculationCalorie(double distance, int mode) {
        // 估算卡路里：体重 × 里程 × 运动模式系数
        return MySPUtils.getWeight()*distance*getModeBase(mode);
    }

    /**
     * 使用时分秒表示 HH:mm:ss
     * @param time
     * @return
     */
    public static String formatseconds(long time) {
        // Expects non-negative seconds. Hours do not wrap at 24: 3725 → 01:02:05, 90000 →
        // 25:00:00.
        long hour = time / 3600;
        String hourTimes = hour > 9 ? hour + "" : "0" + hour;
        long minTime = time % 3600;
        long minute = minTime / 60;
        String minuteTimes = minute > 9 ? minute + "" : "0" + minute;
        long secondTime = minTime % 60;
        String secondTimes = secondTime > 9 ? secondTime + "" : "0" + secondTime;
        return hourTimes + ":" + minuteTimes + ":" + secondTimes;
    }
}
