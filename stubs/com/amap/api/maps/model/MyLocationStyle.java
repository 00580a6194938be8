// Stand-in for AMap's MyLocationStyle (see MapView): the stand-in map has no own-location layer to style.
package com.amap.api.maps.model;

public class MyLocationStyle {

    private int mStrokeColor, mRadiusFillColor, mType;
    private float mStrokeWidth;

    public MyLocationStyle strokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        mRadiusFillColor = color;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        mType = type;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        mStrokeWidth = width;
        return this;
    }
}
