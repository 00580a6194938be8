// Stand-in for Google Maps' GoogleMap (see MapView): holds what the app adds and the camera.
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    final List<Marker> mMarkers = new ArrayList<>();
    final List<PolylineOptions> mPolylines = new ArrayList<>();
    final List<CircleOptions> mCircles = new ArrayList<>();
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private boolean mMyLocationEnabled;
    private CameraPosition mCamera = new CameraPosition(new LatLng(0, 0), 2);

    GoogleMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mView);
        mMarkers.add(marker);
        mView.invalidate();
        return marker;
    }

    /** The line keeps the points the options hold now; later adds to the options need a new call. */
    public void addPolyline(PolylineOptions options) {
        mPolylines.add(new PolylineOptions().color(options.getColor()).width(options.getWidth())
                .geodesic(options.isGeodesic()).addAll(options.getPoints()));
        mView.invalidate();
    }

    public void addCircle(CircleOptions options) {
        mCircles.add(options);
        mView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.apply(mCamera, mView.getWidth(), mView.getHeight());
        mView.invalidate();
    }

    /** No animation here: the camera is where it ends up at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Calls back later on the main thread, as the map's snapshot of its drawn frame does. */
    public void snapshot(SnapshotReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(mView.snapshot()));
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap bitmap);
    }
}
