// Stand-in for MPAndroidChart (not served here): the entries of one data set and their style.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组数据点及其颜色、数值文字等样式，最值由 calcMinMax 重新计算
 */
public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private List<T> mValues;
    private String mLabel;
    private int mColor = Color.rgb(140, 234, 255);
    private boolean mDrawValues = true;
    private int mValueTextColor = Color.BLACK;
    /**
     * The library's default is 17 dp, not 10.
     */
    private float mValueTextSize = 10f;
    private boolean mDrawIcons = true;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> values, String label) {
        mValues = values == null ? new ArrayList<T>() : values;
        mLabel = label;
        calcMinMax();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public void calcMinMax() {
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mValues) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    /** 单位 dp */
    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }
}
