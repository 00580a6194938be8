/*
 * Renders a ScrollView or RecyclerView into a new ARGB_8888 bitmap whose height is the summed
 * heights of the view's current children and whose width is the view's own.
 */
package com.jalrarel.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScreenShoot {

    public static Bitmap getScrollViewBitmap(ScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        for(int i = 0; i < scrollView.getChildCount(); ++i) {
            h += scrollView.getChildAt(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getRecyclerviewBitmap(RecyclerView recyclerView) {
        int h = 0;
        Bitmap bitmap;
        // Only currently attached children are summed, not the whole adapter; with none, or before
        // layout, a zero size makes createBitmap throw.
        for(int i = 0; i < recyclerView.getChildCount(); ++i) {
            h += recyclerView.getChildAt(i).getHeight();
        }

        bitmap = Bitmap.createBitmap(recyclerView.getWidth(), h, Bitmap.Config.ARGB_8888);
        recyclerView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
