// Stand-in for MPAndroidChart (not served here): an axis's range, labels, grid and line style.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * 坐标轴：范围（固定或随数据）、刻度数、刻度文字格式、网格线和轴线样式
 */
public abstract class AxisBase extends ComponentBase {

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    private ValueFormatter mFormatter;
    private int mLabelCount = 6;
    private float mGranularity;
    private boolean mDrawLabels = true;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawGridLinesBehindData = true;
    private int mGridColor = Color.GRAY;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    private DashPathEffect mGridDashEffect;
    private boolean mCustomMin, mCustomMax;
    private float mAxisMinimum, mAxisMaximum;
    private float mSpaceMin, mSpaceMax;

    public ValueFormatter getValueFormatter() {
        return mFormatter == null ? DEFAULT_FORMATTER : mFormatter;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        mFormatter = formatter;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setLabelCount(int count) {
        // Only the lower bound of 2 is applied here. The library also caps the count at 25.
        mLabelCount = Math.max(2, count);
    }

    public float getGranularity() {
        return mGranularity;
    }

    /** 相邻刻度的最小间隔 */
    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawGridLinesBehindDataEnabled() {
        return mDrawGridLinesBehindData;
    }

    public void setDrawGridLinesBehindData(boolean enabled) {
        mDrawGridLinesBehindData = enabled;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** 单位 dp */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = width;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashEffect;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    /** 这里不画限制线，没有可清除的 */
    public void removeAllLimitLines() {
    }

    /** 这里不画限制线 */
    public void setDrawLimitLinesBehindData(boolean enabled) {
    }

    public void setAxisMinimum(float min) {
        mCustomMin = true;
        mAxisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        mCustomMax = true;
        mAxisMaximum = max;
    }

    /** 数据范围之外在最小值一侧留出的值 */
    public void setSpaceMin(float space) {
        mSpaceMin = space;
    }

    /** 数据范围之外在最大值一侧留出的值 */
    public void setSpaceMax(float space) {
        mSpaceMax = space;
    }

    /**
     * 由数据的最值算出轴的范围 {min, max}：设了固定值的一端用固定值，其余一端加上留白
     */
    public float[] calculateRange(float dataMin, float dataMax) {
        float min = mCustomMin ? mAxisMinimum : dataMin - mSpaceMin;
        float max = mCustomMax ? mAxisMaximum : dataMax + mSpaceMax;
        float range = Math.abs(max - min);
        if (!mCustomMin) {
            min -= range * extraSpaceBottom();
        }
        if (!mCustomMax) {
            max += range * extraSpaceTop();
        }
        // For example, with a fixed max of 5 and data at most 5, the range is 0, so min becomes 4.
        // The library's axis calculation handles a zero span by adding 1 to max and subtracting 1
        // from min.
        if (max - min <= 0f) {
            if (!mCustomMax) {
                max = min + 1f;
            } else {
                min = max - 1f;
            }
        }
        return new float[]{min, max};
    }

    /** 轴两端按比例加的留白，y 轴用 */
    protected float extraSpaceTop() {
        return 0f;
    }

    protected float extraSpaceBottom() {
        return 0f;
    }
}
