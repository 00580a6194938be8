// Stand-in for MPAndroidChart (not served here): a y axis (left or right), with headroom above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;

    /** 这里不单独画零线 */
    public void setDrawZeroLine(boolean enabled) {
    }

    /** 数据最大值之上留出范围的百分之几 */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** 数据最小值之下留出范围的百分之几 */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    @Override
    protected float extraSpaceTop() {
        return mSpacePercentTop / 100f;
    }

    @Override
    protected float extraSpaceBottom() {
        return mSpacePercentBottom / 100f;
    }
}
