/*
 * Draws a stored track on a Google map and shares a screenshot of it. initData creates the MapView
 * and requests the map, and the lifecycle callbacks are forwarded to it. onMapReady sets up the
 * map and a polyline and then calls loadTrack, which hands points to recoverLineTracks for
 * smoothing, conversion and drawing. onMapScreenShot asks the map for a snapshot and also posts a
 * one-second timeout that shows a failure toast unless the snapshot callback cancels it first.
 */
package com.jalrarel.ui.motion;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SportTrackDetailsGmapActivity extends SportTrackDetailsActivity implements OnMapReadyCallback {
    /**
     * A Runnable posted on mHandler, not a thread; it only shows the failure toast.
     */
    ScreenShotThread mShotThread = new ScreenShotThread();
    MapView mMapView;
    private PolylineOptions mPolylineOptions;
    private GoogleMap mGoogleMap;

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created before super.initData because the base class adds it to the layout through
        // getMapView.
        mMapView = new MapView(mContext);
        mMapView.onCreate(savedInstanceState);
        // onMapReady fires later; loading the track waits for it.
        mMapView.getMapAsync(this);
        super.initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is torn down before the activity's own destroy runs.
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected View getMapView() {
        return mMapView;
    }

    @Override
    protected void recoverLineTracks(List<TrackModel> list) {
        // Smoothing first, so the line, the markers and the bounds all use the smoothed points.
        List<TrackModel> trackModels = mPathSmoothTool.pathOptimize(list);
        List<LatLng> points = new ArrayList<>();
        for (TrackModel model : trackModels) {
            LatLng latLng = new LatLng(model.getLat(), model.getLon());
            // When MapUtils.outOfChina returns false the point is converted with earthToHuoXin;
            // the same point goes into both the list and the polyline.
            if (!MapUtils.outOfChina(latLng.latitude, latLng.longitude)) {
                latLng = MapUtils.earthToHuoXin(latLng);
            }
            Log.i(TAG, "track details:" + model.toString());
            points.add(latLng);
            this.mPolylineOptions.add(latLng);
        }
        // An empty track draws nothing and leaves the camera where it was.
        if (points.size() > 0) {
            mGoogleMap.addPolyline(mPolylineOptions);
            showBeginMarker(points.get(0));
            // The end marker uses a location icon centred on the last point; the start marker
            // comes from showBeginMarker.
            mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location))
                    .position(points.get(points.size() - 1)));
            CameraPosition position = new CameraPosition.Builder()
                    .target(points.get(points.size() - 1))
                    .zoom(17)
                    .build();
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            // The bounds of all points are fitted into a screen-wide, 300 dp high area with 20 px
            // padding; this call comes right after the animation and sets the final view.
            mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(points),
                    ScreenUtils.getScreenWidth(),
                    AutoSizeUtils.dp2px(mContext, 300),
                    20));
        }
    }

    @Override
    protected void onMapScreenShot() {
        // The snapshot arrives asynchronously; a null bitmap returns without cancelling the
        // timeout, so the failure toast still shows after 1 s.
        mGoogleMap.snapshot(bitmap -> {
            if (bitmap == null) {
                return;
            }
            mImgShortcut.setVisibility(View.VISIBLE);
            mImgShortcut.setImageBitmap(bitmap);
            // Cancels the pending timeout so a successful shot shows no failure toast.
            mHandler.removeCallbacks(mShotThread);
            share();
        });
        // Posted after the request; if no bitmap arrives within 1000 ms, ScreenShotThread shows
        // the failure toast.
        mHandler.postDelayed(mShotThread, 1000);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // recoverLineTracks and onMapScreenShot use this map, so they rely on this callback having
        // run.
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setMyLocationEnabled(false);
        // The polyline has to exist before loadTrack, because recoverLineTracks adds every point
        // to it.
        initPolyline();
        loadTrack();
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        // A 15 px line in the app's main colour, drawn geodesic.
        mPolylineOptions.width(15);
        mPolylineOptions.geodesic(true);
    }

    /**
     * 在起点位置添加标记
     */
    private void showBeginMarker(LatLng startLocation) {
        // Skipped quietly if the map is not ready.
        if (mGoogleMap != null) {
            mGoogleMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.shape_marker_begin))))
                    .position(startLocation));
        }
    }

    /**
     * 得到定位点的地图大小范围
     */
    private LatLngBounds getBounds(List<LatLng> locationList) {
        // Each point widens the bounds; recoverLineTracks only calls this with at least one point.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (locationList == null) {
            return builder.build();
        }
        for (LatLng location : locationList) {
            builder.include(location);
        }
        return builder.build();
    }

    @Override
    public void initListener() {
    }

    /**
     * The timeout action for onMapScreenShot.
     */
    class ScreenShotThread implements Runnable {

        @Override
        public void run() {
            ToastUtils.showShort(R.string.shotcut_failed);
        }
    }
}
