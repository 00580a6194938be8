/*
 * Holds one app-wide static setting that any code can reassign.
 */
package com.jalrarel.app;

public class Constants {

    /**
     * 预留的手表蓝牙地址，为空时按已保存的设备连接
     */
    public static String SRC_DEVICE_MAC = "";
}
