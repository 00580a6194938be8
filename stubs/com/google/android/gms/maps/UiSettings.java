// Stand-in for Google Maps' UiSettings (see MapView): the stand-in map draws no controls.
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean mZoomControls = true;
    private boolean mCompass = true;
    private boolean mMyLocationButton = true;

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
