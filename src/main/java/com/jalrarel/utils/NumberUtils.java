/*
 * Converts between Java integers and byte arrays, splits an int into bits, and rounds decimals.
 * Readers mask each byte with 0xFF so the sign does not spread when a byte is widened.
 * shortToBytesLittle, intToBytes_Little and longToByte are plain aliases for the little-endian
 * writers. The 2- and 4-byte readers index fixed positions without checking the array length.
 */
package com.jalrarel.utils;

import java.math.BigDecimal;

/**
 * 数字与字节数组转换
 * 手表协议的多字节数值都是小端序（低字节在前），只有 bytesToInt_Big 按大端读取。
 */
public class NumberUtils {

    /**
     * 依次拼接多个字节数组
     */
    public static byte[] combineBytes(byte[]... arrays) {
        int length = 0;
        for (byte[] array : arrays) {
            // Lengths are summed first so the result is allocated once.
            length += array.length;
        }
        byte[] result = new byte[length];
        int pos = 0;
        for (byte[] array : arrays) {
            System.arraycopy(array, 0, result, pos, array.length);
            pos += array.length;
        }
        return result;
    }

    public static short getUnsignedByte(byte data) {
        // Byte -1 (0xFF) becomes 255.
        return (short) (data & 0xFF);
    }

    //小端 2字节 -> short
    public static short bytesToShort(byte[] bytes) {
        // {0x34, 0x12} gives 0x1234; values above 0x7FFF wrap in the cast, so {0xFF, 0xFF} gives
        // -1.
        return (short) ((bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8);
    }

    //short -> 小端 2字节，与 bytesToShort 互逆
    public static byte[] shortToBytes(short value) {
        // Each cast keeps the low 8 bits, so 0x1234 gives {0x34, 0x12}.
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static byte[] shortToBytesLittle(short value) {
        return shortToBytes(value);
    }

    //小端 4字节 -> int
    public static int bytes2int(byte[] bytes) {
        int value = 0;
        // Walks from index 3 down to 0, so bytes[3] ends in the top 8 bits: {1, 0, 0, 0} gives 1.
        for (int i = 3; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    //大端 4字节 -> int
    public static int bytesToInt_Big(byte[] bytes) {
        int value = 0;
        // bytes[0] ends in the top 8 bits, so {0, 0, 0, 1} gives 1.
        for (int i = 0; i < 4; i++) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    //int -> 小端 4字节
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    public static byte[] intToBytes_Little(int value) {
        return intToBytes(value);
    }

    //小端 8字节 -> long
    public static long byteToLongOfLittile(byte[] bytes) {
        long value = 0;
        // Uses the whole array rather than a fixed 8 bytes: 3 bytes read as a 24-bit value, and
        // with more than 8 only bytes 0 to 7 survive the shifts.
        for (int i = bytes.length - 1; i >= 0; i--) {
            value = value << 8 | (bytes[i] & 0xFF);
        }
        return value;
    }

    //long -> 小端 8字节
    public static byte[] longToBytes_Little(long value) {
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Only the low 8 bits of each shift are kept, so the sign extension of >> makes no
            // difference.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    public static byte[] longToByte(long value) {
        return longToBytes_Little(value);
    }

    /**
     * 每一位拆成一个字节，下标0是最低位
     */
    public static byte[] intToBinary(int value) {
        byte[] bits = new byte[32];
        for (int i = 0; i < 32; i++) {
            // 5 (binary 101) gives {1, 0, 1, 0, ...}, and any negative value sets bits[31] to 1.
            bits[i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }

    /**
     * 保留小数位，四舍五入
     */
    public static float keepPrecision(float number, int scale) {
        return (float) keepPrecision((double) number, scale);
    }

    public static double keepPrecision(double number, int scale) {
        // HALF_UP rounds ties away from zero: 1.25 at scale 1 gives 1.3, and -1.25 gives -1.3.
        return keepPrecision(number, scale, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * @param roundingMode BigDecimal 的舍入方式
     */
    public static double keepPrecision(double number, int scale, int roundingMode) {
        // NaN and infinities have no BigDecimal form, so they are returned unchanged.
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return number;
        }
        // String.valueOf gives the shortest decimal text, so 2.675 rounds to 2.68, where new
        // BigDecimal(2.675) would give 2.67.
        return new BigDecimal(String.valueOf(number)).setScale(scale, roundingMode).doubleValue();
    }
}
