/*
 * Measures a string for drawing with a given Paint.
 */
package com.jalrarel.utils;

import android.graphics.Paint;
import android.graphics.Rect;

import com.blankj.utilcode.util.StringUtils;

public class CanvasPaintTextUtils {

    /**
     * The width comes from the tight glyph bounds. The height is font bottom minus top, so it is
     * the same for any text with this paint. Null or empty text gives {0, 0}.
     */
    public static int[] getTextWH(Paint paint, String text) {
        int[] wh = new int[]{0, 0};
        if (StringUtils.isEmpty(text)) {
            return wh;
        }
        Rect boundsRect = new Rect();
        paint.getTextBounds(text, 0, text.length(), boundsRect);
        int textWidth = boundsRect.right - boundsRect.left;
        wh[0] = textWidth;
        Paint.FontMetricsInt metricsInt = paint.getFontMetricsInt();
        wh[1] = metricsInt.bottom - metricsInt.top;
        return wh;
    }


}
