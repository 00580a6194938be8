/*
 * Simulates a device upload for testing. insertData starts a background thread that, every 10
 * seconds, feeds one long packet to the MyPeripheral singleton's parseLongPackage in four
 * consecutive chunks, passing each chunk both as bytes and as text. Two counters start at fixed
 * values and each grows by a random 0 to 99 per round, so successive packets carry non-decreasing
 * numbers and a fresh timestamp.
 */
package com.jalrarel.utils;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarel.ble.MyPeripheral;

import java.text.SimpleDateFormat;
import java.util.Random;

public class SportsVrTestUtils {

    public static void insertData() {

        // The loop has no exit, and an interrupt during sleep is only printed, so the thread keeps
        // running for the life of the process.
        Thread thread = new Thread(() -> {
            long firstValue = 114038732;
            long secondValue = 22561999;
            while (true) {
                firstValue = firstValue + (new Random().nextInt(100));
                secondValue = secondValue + (new Random().nextInt(100));

                String string = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMddHHmmss"));
                int len = 0;
                // 分四段模拟设备上报的长包
                for (int i = 0; i < 4; i++) {
                    if (i == 0) {
                        byte[] bytestr = ("cd_01_72_1002_" + string).getBytes();
                        MyPeripheral.getInstance().parseLongPackage(bytestr, ("cd_01_72_1002_" + string));
                    } else if (i == 1) {
                        byte[] bytestr1 = ("_" + firstValue).getBytes();
                        MyPeripheral.getInstance().parseLongPackage(bytestr1, ("_" + firstValue));
                    } else if (i == 2) {
                        byte[] bytestr2 = ("_" + secondValue).getBytes();
                        MyPeripheral.getInstance().parseLongPackage(bytestr2, ("_" + secondValue));
                    } else if (i == 3) {
                        // With the 14-character timestamp and counters of 9 and 8 digits, this
                        // gives 14 + 10 + 9 + 8 = 41.
                        len = string.length() + 10 + String.valueOf(firstValue).length() + String.valueOf(secondValue).length();
                        byte[] bytestr3 = ("_65_" + len + "_dc").getBytes();
                        MyPeripheral.getInstance().parseLongPackage(bytestr3, ("_65_" + len + "_dc"));
                    }
                }
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();


    }

    public static void delete() {


    }
}
