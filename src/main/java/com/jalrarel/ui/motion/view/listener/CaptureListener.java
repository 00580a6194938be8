/*
 * Callbacks for a press-and-hold button; CaptureLayout calls recordStart, recordShort and
 * recordEnd.
 */
package com.jalrarel.ui.motion.view.listener;

/**
 * 长按按钮的回调：短按、开始按下、按够时长结束
 */
public interface CaptureListener {
    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();
}
