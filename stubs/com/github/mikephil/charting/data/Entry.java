// Stand-in for MPAndroidChart (not served here): one chart point, written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

/**
 * 图表上的一个点：x、y，附带的数据对象和可选图标
 */
public class Entry {

    private float x;
    private float y;
    private Object data;
    private Drawable icon;

    /**
     * No constructor here takes an icon, unlike MPAndroidChart's Entry; an icon comes in only
     * through setIcon.
     */
    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
