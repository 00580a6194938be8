// Stand-in for AMap's PolylineOptions (see MapView); the stand-in draws a gradient line in its one colour.
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

    private List<LatLng> mPoints = new ArrayList<>();
    private int mColor = Color.BLACK;
    private float mWidth = 10;
    private boolean mUseGradient;

    public PolylineOptions add(LatLng point) {
        mPoints.add(point);
        return this;
    }

    public void setPoints(List<LatLng> points) {
        mPoints = points;
    }

    public PolylineOptions color(int color) {
        mColor = color;
        return this;
    }

    public PolylineOptions width(float width) {
        mWidth = width;
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        mUseGradient = useGradient;
        return this;
    }

    public List<LatLng> getPoints() {
        return mPoints;
    }

    public int getColor() {
        return mColor;
    }

    public float getWidth() {
        return mWidth;
    }
}
