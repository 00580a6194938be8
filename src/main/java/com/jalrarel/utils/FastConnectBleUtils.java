/*
 * Two independent throttles, each comparing the current time with its own last call and returning
 * true when calls come within 5000 ms; every call records its time, even a fast one, so steady
 * rapid calls keep returning true.
 */
package com.jalrarel.utils;

public class FastConnectBleUtils {

    private static long lastClickTime = 0L;
    private static long lastClickTime2 = 0L;
    private static int spaceTime = 5000;
    private static int spaceTime2 = 5000;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime) <= spaceTime;
        lastClickTime = time;
        return isFast;
    }

    public static boolean isFast2Click() {
        long time = System.currentTimeMillis();
        boolean isFast = (time - lastClickTime2) <= spaceTime2;
        lastClickTime2 = time;
        return isFast;
    }
}
