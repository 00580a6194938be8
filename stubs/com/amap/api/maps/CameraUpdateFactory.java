// Stand-in for AMap's CameraUpdateFactory (see MapView).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import standin.map.WebMercator;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return newCameraPosition(new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds and takes the largest zoom (up to 20) at which they fit in the map less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                double zoom = WebMercator.fitZoom(bounds.southwest.latitude, bounds.southwest.longitude,
                        bounds.northeast.latitude, bounds.northeast.longitude, width, height, padding, 20);
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                return new CameraPosition(center, (float) Math.max(3, zoom));
            }
        };
    }
}
