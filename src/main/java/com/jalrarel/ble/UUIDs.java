/*
 * Holds UUID strings in full 128-bit text form for a GATT service, its characteristics and a
 * descriptor, under the names shown; the class contains only constants.
 */
package com.jalrarel.ble;

public class UUIDs {


    public static final String SPORT_SERVICE = "0000eeee-0000-1000-8000-00805f9b34fb";

    //步数(读)
    public static final String STEP_CHARACTERISTIC_READ = "0000eee2-0000-1000-8000-00805f9b34fb";

    //心率(读)
    public static final String HR_CHARACTERISTIC_READ = "0000eee1-0000-1000-8000-00805f9b34fb";

    //心率(写)
    public static final String HR_CHARACTERISTIC_WRITE = "00002A39-0000-1000-8000-00805f9b34fb";

    //通知描述符
    public static final String HR_DESCRIPTOR = "00002902-0000-1000-8000-00805f9b34fb";

}
