package com.jalrarel.ui.widget.gps;

import android.location.Location;

/**
 * GPS 状态回调：启动/停止、定位成功/丢失、卫星数和新的位置
 */
public interface GpsStatusListener {
    void onStart();

    void onStop();

    void onFixed();

    void onUnFixed();

    /**
     * @param inUser 参与定位的卫星数
     * @param count  可见的卫星数
     */
    void onSignalStrength(int inUser, int count);

    void onPosition(Location location);
}
