/*
 * CaptureLayout forwards its pause, continue, map, lock and unlock taps here.
 */
package com.jalrarel.ui.motion.view.listener;

/**
 * 运动控制按钮的回调：继续(cancel)、暂停、地图、锁屏和解锁
 */
public interface TypeListener {
    void cancel();

    void confirm();

    void pause();

    void map();

    void lock();

    void unlock();
}
