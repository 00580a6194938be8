/*
 * Inflates a three-state control bar and keeps exactly one row visible: the running row, the
 * paused row or the lone unlock button. Taps on pause, continue, lock and unlock first switch the
 * row and then notify the TypeListener; map only notifies. The stop button times how long it is
 * held and reports either a short tap or a long press to the CaptureListener. Both listeners may
 * be null or set at any time, since every call checks them first.
 */
package com.jalrarel.ui.motion.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.motion.view.listener.CaptureListener;
import com.jalrarel.ui.motion.view.listener.TypeListener;

/**
 * 运动控制栏：运动中显示 锁屏|暂停|地图，暂停后显示 继续|长按结束，锁屏后只显示解锁
 */
public class CaptureLayout extends FrameLayout {

    private CaptureListener mCaptureListener;
    private TypeListener mTypeListener;
    private final View mLlRunning, mLlPaused, mBtnUnlock;
    /**
     * Uptime in milliseconds of the last press on the stop button, shared by its touch, click and
     * long-click handlers.
     */
    private long mPressTime;

    public CaptureLayout(Context context) {
        this(context, null);
    }

    public CaptureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_capture, this, true);
        mLlRunning = findViewById(R.id.ll_capture_running);
        mLlPaused = findViewById(R.id.ll_capture_paused);
        mBtnUnlock = findViewById(R.id.btn_capture_unlock);

        findViewById(R.id.btn_capture_pause).setOnClickListener(v -> {
            showRow(mLlPaused);
            if (mTypeListener != null) mTypeListener.pause();
        });
        findViewById(R.id.btn_capture_continue).setOnClickListener(v -> {
            showRow(mLlRunning);
            if (mTypeListener != null) mTypeListener.cancel();
        });
        findViewById(R.id.btn_capture_map).setOnClickListener(v -> {
            if (mTypeListener != null) mTypeListener.map();
        });
        findViewById(R.id.btn_capture_lock).setOnClickListener(v -> {
            showRow(mBtnUnlock);
            if (mTypeListener != null) mTypeListener.lock();
        });
        mBtnUnlock.setOnClickListener(v -> {
            showRow(mLlRunning);
            if (mTypeListener != null) mTypeListener.unlock();
        });

        // 结束按钮：按下开始计时，长按才结束运动，松开过早只算短按
        View stop = findViewById(R.id.btn_capture_stop);
        // Returning false lets the event reach the view's own click and long-click detection;
        // consuming it would stop both from firing.
        stop.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mPressTime = SystemClock.uptimeMillis();
                if (mCaptureListener != null) mCaptureListener.recordStart();
            }
            return false;
        });
        stop.setOnClickListener(v -> {
            // Elapsed hold time: a press at uptime 1000 released at 1300 gives 300.
            if (mCaptureListener != null) mCaptureListener.recordShort(SystemClock.uptimeMillis() - mPressTime);
        });
        stop.setOnLongClickListener(v -> {
            if (mCaptureListener != null) mCaptureListener.recordEnd(SystemClock.uptimeMillis() - mPressTime);
            // Consuming the long click keeps Android from also delivering a click when the finger
            // lifts.
            return true;
        });
        showRow(mLlRunning);
    }

    /**
     * Any view other than the three rows hides all of them.
     */
    private void showRow(View row) {
        mLlRunning.setVisibility(row == mLlRunning ? VISIBLE : GONE);
        mLlPaused.setVisibility(row == mLlPaused ? VISIBLE : GONE);
        mBtnUnlock.setVisibility(row == mBtnUnlock ? VISIBLE : GONE);
    }

    public void setCaptureListener(CaptureListener captureListener) {
        mCaptureListener = captureListener;
    }

    public void setTypeListener(TypeListener typeListener) {
        mTypeListener = typeListener;
    }
}
