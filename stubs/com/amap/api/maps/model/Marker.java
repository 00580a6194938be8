// Stand-in for AMap's Marker (see MapView): a placed icon that can be moved.
package com.amap.api.maps.model;

import android.view.View;

public class Marker {

    private final MarkerOptions mOptions;
    private final View mMapView;
    private LatLng mPosition;

    public Marker(MarkerOptions options, View mapView) {
        mOptions = options;
        mMapView = mapView;
        mPosition = options.getPosition();
    }

    public void setPosition(LatLng position) {
        mPosition = position;
        mMapView.invalidate();
    }

    public LatLng getPosition() {
        return mPosition;
    }

    public BitmapDescriptor getIcon() {
        return mOptions.getIcon();
    }

    public float getAnchorU() {
        return mOptions.getAnchorU();
    }

    public float getAnchorV() {
        return mOptions.getAnchorV();
    }
}
