// Stand-in for AMap's Projection (see MapView): map points to view pixels.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {

    private final MapView mView;

    Projection(MapView view) {
        mView = view;
    }

    public Point toScreenLocation(LatLng latLng) {
        return mView.screen(latLng);
    }
}
