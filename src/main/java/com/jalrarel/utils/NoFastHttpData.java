package com.jalrarel.utils;

/**
 * 防止同一类数据在短时间内重复提交
 */
public class NoFastHttpData {

    private static long lastHttpTime;
    private static final int SPACE_TIME = 5000;

    /**
     * True when called within 5000 ms of the previous call. The time is updated on every call.
     */
    public static boolean isFastHttp() {
        long now = System.currentTimeMillis();
        boolean isFast = now - lastHttpTime <= SPACE_TIME;
        lastHttpTime = now;
        return isFast;
    }
}
