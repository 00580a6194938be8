// Stand-in for AMap's AMap (see MapView): holds what the app adds and the camera.
package com.amap.api.maps;

import android.graphics.Bitmap;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    final List<Marker> mMarkers = new ArrayList<>();
    final List<PolylineOptions> mPolylines = new ArrayList<>();
    private final MapView mView;
    private final UiSettings mUiSettings = new UiSettings();
    private MyLocationStyle mMyLocationStyle;
    private boolean mMyLocationEnabled;
    /** Like the real map before any move: Beijing at zoom 10. */
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.924216, 116.3978653), 10);
    /** The last move made while the map had no size (a bounds fit needs one); made again once laid out. */
    CameraUpdate mUnsizedMove;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        mMyLocationStyle = style;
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

    /** The line keeps the points the options hold now; later changes to the options need a new call. */
    public void addPolyline(PolylineOptions options) {
        PolylineOptions copy = new PolylineOptions().color(options.getColor()).width(options.getWidth());
        copy.setPoints(new ArrayList<>(options.getPoints()));
        mPolylines.add(copy);
        mView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mView);
    }

    public void moveCamera(CameraUpdate update) {
        mCamera = update.apply(mCamera, mView.getWidth(), mView.getHeight());
        mUnsizedMove = mView.getWidth() == 0 || mView.getHeight() == 0 ? update : null;
        mView.invalidate();
    }

    /** No animation here: the camera is where it ends up at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) {
            callback.onFinish();
        }
    }

    public void getMapScreenShot(OnMapScreenShotListener listener) {
        Bitmap bitmap = mView.snapshot();
        listener.onMapScreenShot(bitmap);
        listener.onMapScreenShot(bitmap, 1);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMapScreenShotListener {
        void onMapScreenShot(Bitmap bitmap);

        void onMapScreenShot(Bitmap bitmap, int status);
    }
}
