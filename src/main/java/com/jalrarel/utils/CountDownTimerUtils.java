/*
 * Wraps an Android CountDownTimer behind chained setters. The setters store the duration, interval
 * and callbacks and return this, and start builds a fresh timer from the values held at that
 * moment. Because start cancels any running timer first, only one countdown runs per instance, and
 * setter calls made later apply only from the next start. Each callback is optional and is skipped
 * when null.
 */
package com.jalrarel.utils;

import android.os.CountDownTimer;

/**
 * 可重复使用的倒计时：先设置时长、间隔和回调，再 start；start 总是从头开始计时。
 */
public class CountDownTimerUtils {

    private long mMillisInFuture;
    /**
     * One second between ticks unless changed; the duration has no default other than 0.
     */
    private long mCountDownInterval = 1000;
    private TickDelegate mTickDelegate;
    private FinishDelegate mFinishDelegate;
    private CountDownTimer mCountDownTimer;

    /**
     * Returns a new instance on each call, not a shared one.
     */
    public static CountDownTimerUtils getCountDownTimer() {
        return new CountDownTimerUtils();
    }

    public CountDownTimerUtils setMillisInFuture(long millisInFuture) {
        this.mMillisInFuture = millisInFuture;
        return this;
    }

    public CountDownTimerUtils setCountDownInterval(long countDownInterval) {
        this.mCountDownInterval = countDownInterval;
        return this;
    }

    public CountDownTimerUtils setTickDelegate(TickDelegate delegate) {
        this.mTickDelegate = delegate;
        return this;
    }

    public CountDownTimerUtils setFinishDelegate(FinishDelegate delegate) {
        this.mFinishDelegate = delegate;
        return this;
    }

    public synchronized void start() {
        // Stops the previous timer so that a restart does not leave two countdowns calling the
        // same delegates.
        cancel();
        mCountDownTimer = new CountDownTimer(mMillisInFuture, mCountDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTickDelegate != null) {
                    mTickDelegate.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (mFinishDelegate != null) {
                    mFinishDelegate.onFinish();
                }
            }
        };
        mCountDownTimer.start();
    }

    public synchronized void cancel() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Cleared so that a second cancel does nothing.
            mCountDownTimer = null;
        }
    }

    public interface TickDelegate {
        void onTick(long millisUntilFinished);
    }

    public interface FinishDelegate {
        void onFinish();
    }
}
