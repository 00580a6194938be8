// Stand-in for AMap's UiSettings (see MapView): the stand-in map draws no controls.
package com.amap.api.maps;

public final class UiSettings {

    private boolean mZoomControls = true;
    private boolean mCompass;
    private boolean mMyLocationButton;

    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        mCompass = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButton = enabled;
    }
}
