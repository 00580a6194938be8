/*
 * Runs a 3-2-1 countdown on a TextView with one scale animation that repeats. The number changes
 * on each repeat, and the view is hidden when the animation ends. The AnimationState callbacks
 * report the start, each number change and the end, in that order.
 */
package com.jalrarel.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 运动开始前的倒计时动画：3、2、1 依次放大显示，每个数字 1 秒
 */
public class CountTimerUtil {

    private static final int COUNT = 3;

    public static void start(final TextView textView, final AnimationState state) {
        // Held in a one-element array so that the anonymous listener can change it.
        final int[] number = {COUNT};
        textView.setVisibility(View.VISIBLE);
        textView.setText(String.valueOf(number[0]));
        // Grows from 0.3 to 1.5 times its size around the view's centre.
        ScaleAnimation animation = new ScaleAnimation(0.3f, 1.5f, 0.3f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        // 重复 COUNT - 1 次，共显示 COUNT 个数字
        animation.setRepeatCount(COUNT - 1);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                state.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textView.setVisibility(View.GONE);
                state.end();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // The first repeat turns 3 into 2 and the second turns 2 into 1; with two repeats
                // the number never reaches 0.
                number[0]--;
                textView.setText(String.valueOf(number[0]));
                state.repeat();
            }
        });
        textView.startAnimation(animation);
    }

    /**
     * 动画开始、每次换数字和结束时的回调
     */
    public interface AnimationState {
        void start();

        void end();

        void repeat();
    }
}
