// Stand-in for AMap's CameraPosition (see MapView): where the map looks and how close.
package com.amap.api.maps.model;

/**
 * Holds only target and zoom, unlike AMap's CameraPosition, which also carries tilt and bearing.
 */
public class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng mTarget;
        private float mZoom = 10;

        public Builder target(LatLng target) {
            mTarget = target;
            return this;
        }

        public Builder zoom(float zoom) {
            mZoom = zoom;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom);
        }
    }

    @Override
    public String toString() {
        return "target=" + target + ",zoom=" + zoom;
    }
}
