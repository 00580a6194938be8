package com.jalrarel.bluetoothle;

import com.mediatek.leprofiles.PxpFmStatusRegister;

/**
 * 查找手表（Find Me）：把提醒等级写给已连接的手表
 */
public class LocalPxpFmpController {

    /**
     * @param level 0 停止响铃，2 开始响铃
     * @return 手表未连接时返回 false
     */
    public static boolean findTargetDevice(int level) {
        return PxpFmStatusRegister.getInstance().setFindMeStatus(level);
    }
}
