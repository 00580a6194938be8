// Stand-in for Google Maps' CameraUpdateFactory (see MapView).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    /** Centres the bounds and takes the largest zoom (up to 21) at which they fit in width x height less padding. */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width, final int height, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int w, int h) {
                double[] sw = MapView.world(bounds.southwest, 0);
                double[] ne = MapView.world(bounds.northeast, 0);
                double zoom = 21;
                double dx = Math.abs(ne[0] - sw[0]), dy = Math.abs(sw[1] - ne[1]);
                if (dx > 0) {
                    zoom = Math.min(zoom, Math.log(Math.max(1, width - 2 * padding) / dx) / Math.log(2));
                }
                if (dy > 0) {
                    zoom = Math.min(zoom, Math.log(Math.max(1, height - 2 * padding) / dy) / Math.log(2));
                }
                LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                return new CameraPosition(center, (float) Math.max(0, zoom));
            }
        };
    }
}
