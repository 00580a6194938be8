/*
 * Draws one sleep record as a horizontal bar split into deep, light and awake segments in that
 * order, each as wide as its share of the total. Deep and light come from the Sleep record. Awake
 * is whatever remains of the span from start to end, as measured by MyTimeUtils.getSleepDuration.
 * setSleep stores the record and redraws; a null record leaves only the grey background.
 */
package com.jalrarel.ui.widget.sleep;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarel.litepal.Sleep;
import com.jalrarel.utils.MyTimeUtils;

/**
 * 睡眠条：从入睡到醒来按深睡、浅睡、清醒的时长分段画出，无记录时画灰色空条
 */
public class SleepView extends View {

    private static final int COLOR_DEEP = Color.parseColor("#6D83FF");
    private static final int COLOR_LIGHT = Color.parseColor("#6EA9FF");
    private static final int COLOR_WAKE = Color.parseColor("#FFA800");
    private static final int COLOR_EMPTY = Color.parseColor("#E6E9F5");

    private Sleep mSleep;
    private Paint mPaint;

    public SleepView(Context context) {
        this(context, null);
    }

    public SleepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    public void setSleep(Sleep sleep) {
        mSleep = sleep;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        mPaint.setColor(COLOR_EMPTY);
        // The background is drawn first, so a null or zero-length record still shows an empty bar.
        canvas.drawRect(0, 0, w, h, mPaint);
        if (mSleep == null) {
            return;
        }
        int deep = mSleep.getDeepSleep();
        int light = mSleep.getLightSleep();
        long total = MyTimeUtils.getSleepDuration(mSleep.getStartTime(), mSleep.getEndTime());
        // Clamped at 0 when deep plus light exceed the span. With deep 120, light 240 and a span
        // of 420, wake is 60, and the segments take 2/7, 4/7 and 1/7 of the width.
        int wake = (int) Math.max(0, total - deep - light);
        float sum = deep + light + wake;
        // Stops before dividing by zero when there is nothing to split.
        if (sum <= 0) {
            return;
        }
        float x = 0;
        int[] durations = {deep, light, wake};
        int[] colors = {COLOR_DEEP, COLOR_LIGHT, COLOR_WAKE};
        for (int i = 0; i < durations.length; i++) {
            float segment = w * durations[i] / sum;
            mPaint.setColor(colors[i]);
            canvas.drawRect(x, 0, x + segment, h, mPaint);
            x += segment;
        }
    }
}
