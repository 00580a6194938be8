/*
 * Pads values below 10 with a leading zero for clock-style output.
 */
package com.jalrarel.utils;

/**
 * 数字格式化工具
 */
public class NumUtil {

    /**
     * 补齐两位，例如 3 返回 "03"，12 返回 "12"
     */
    public static String get2StrLenNum(int num) {
        return num < 10 ? ("0" + num) : (num + "");
    }
}
