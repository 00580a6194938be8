/*
 * Shows a live sport track on a Google map inside the shared sport screen of SportActivity.
 * initData creates a MapView, hands it to the parent layout and requests the map asynchronously.
 * onMapReady then configures the map, creates the polyline style, and either redraws a saved track
 * or centres on the last stored phone position. After that, each GPS fix from the parent arrives
 * in onGpsLocation, moves the camera and a position marker, and extends the polyline. The map,
 * polyline options and marker stay null until onMapReady, so the drawing paths check mGoogleMap
 * first.
 */
package com.jalrarel.ui.motion;

import android.os.Bundle;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalrarel.api.model.geendao.Gps;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class SportGMapActivity extends SportActivity
    implements OnMapReadyCallback {

    /**
     * Created in initData; the lifecycle callbacks below forward to it.
     */
    MapView mapView;
    private GoogleMap mGoogleMap;
    private PolylineOptions mPolylineOptions;
    private Marker mMarker;
    /**
     * Starting camera and marker position. It is replaced by the last stored phone position or by
     * the end of a restored track.
     */
    LatLng mDefPos = new LatLng(-33.87365, 151.20689);

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // super.initData runs first so the parent sets up its layout before setMapview places the
        // map view into it.
        mapView = new MapView(mContext);
        setMapview(mapView);
        // onCreate must reach the MapView before getMapAsync, which later calls onMapReady on this
        // activity.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed before the parent's teardown runs.
        mapView.onDestroy();

        super.onDestroy();

    }

    @Override
    protected void startUpLocation() {
        startLocation();
    }

    @Override
    protected void onGpsLocation(TrackModel model, float speed) {
        refreshUI(model, speed);

    }

    /**
     * Cache of the restored track; once it holds points, later calls of onShowExceptionTracks draw
     * nothing new.
     */
    List<TrackModel> mExceptionTracks;

    @Override
    protected void onShowExceptionTracks() {
        // Does nothing before onMapReady, because it needs both mGoogleMap and mPolylineOptions,
        // which are set there, nor before the service has restored the record; whichever of the
        // two comes last draws the track.
        if (mGoogleMap != null && getPathRecod() != null) {
            // Loads only when the cache is empty, so an empty database result allows a later call
            // to try again.
            if(CollectionUtils.size(mExceptionTracks) <= 0) {
                mExceptionTracks = DBHelper.getTracksByRecodId(getPathRecod().getId());
                if (CollectionUtils.size(mExceptionTracks) > 0) {
                    // The raw points are smoothed by the parent's path tool before drawing, and
                    // the smoothed list replaces the cache.
                    mExceptionTracks  = mPathSmoothTool.pathOptimize(mExceptionTracks);
                    List<LatLng> list = new ArrayList<>();
                    for (TrackModel model : mExceptionTracks
                         ) {
                        LatLng latLng1 = new LatLng(model.getLat(), model.getLon());
                        // Points that MapUtils does not report as outside China are converted with
                        // earthToHuoXin; other points are drawn as stored.
                        if (!MapUtils.outOfChina(latLng1.latitude, latLng1.longitude)) {
                            latLng1 = MapUtils.earthToHuoXin(latLng1);
                        }

                        list.add(latLng1);
                        // Points go into the shared polyline options, so fixes added later in
                        // refreshUI continue the same line.
                        mPolylineOptions.add(latLng1);
                    }

                    if (list.size() > 0) {

                        mGoogleMap.addPolyline(mPolylineOptions);

                        // The first restored point gets the begin marker.
                        showBeginMarker(list.get(0));
                        if (mMarker == null) {
                            mMarker = mGoogleMap.addMarker(
                                    new MarkerOptions()
                                            .anchor(0.5f, 0.5f)
                                            .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location))
                                            .position(mDefPos));
                        }
                        // The marker was placed at the old mDefPos. This update lets the moveMap
                        // call at the end of onMapReady bring the camera and marker to the track's
                        // last point.
                        mDefPos = list.get(list.size()-1);
                    }
                }
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.mGoogleMap = googleMap;

        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.getUiSettings().setMyLocationButtonEnabled(true);
        mGoogleMap.setMyLocationEnabled(false);

        // Must run before onShowExceptionTracks or refreshUI add points, since both write into
        // mPolylineOptions.
        initPolyline();

        //1.要判断是否有异常 有的话就显示异常数据的轨迹
        if(!isExeceptExit()) {
            Gps lastGps = DBHelper.getPhonePosition();
            if(lastGps != null) {
                mDefPos = new LatLng(lastGps.getLatitude(),lastGps.getLongitude());
            }
            // Applies the same China check and conversion as for track points to the start
            // position.
            if(!MapUtils.outOfChina(mDefPos.latitude, mDefPos.longitude)) {
                mDefPos = MapUtils.earthToHuoXin(mDefPos);
            }
        }else {
            onShowExceptionTracks();
        }

        // Added after the branch unless the track restore already added it; moveMap then places it
        // on the final mDefPos. moveMap needs mMarker set whenever mGoogleMap is set.
        if (mMarker == null) {
            mMarker = mGoogleMap.addMarker(
                    new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon( BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location))
                            .position(mDefPos));
        }
        moveMap(mDefPos);
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        // Colour comes from the main_color resource. Width 15 is in screen pixels, and geodesic
        // draws segments along the earth's curve.
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        mPolylineOptions.width(15);
        mPolylineOptions.geodesic(true);
    }

    private void startLocation() {
    }

    private void refreshUI(TrackModel trackModel, float distance) {
        LatLng latLng = new LatLng(trackModel.getLat(), trackModel.getLon());
        moveMap(latLng);
        // When the parent reports exactly one track point, this fix is the start and gets the
        // begin marker.
        if(getTrackSize() == 1) {
           showBeginMarker(latLng);
        }

        if(mGoogleMap != null) {
            mPolylineOptions.add(latLng);
            // Each call adds another polyline to the map, built from every point in
            // mPolylineOptions so far.
            mGoogleMap.addPolyline(mPolylineOptions);
        }

    }

    /**
     * Adds a marker drawn from the shape_marker_begin drawable and centred on the point. It does
     * nothing before the map is ready.
     */
    private void showBeginMarker(LatLng x) {
        if(mGoogleMap != null) {
            mGoogleMap.addMarker(
                    new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .icon(BitmapDescriptorFactory
                                    .fromBitmap(ImageUtils.drawable2Bitmap(getResources()
                                            .getDrawable(R.drawable.shape_marker_begin))))
                            .position(x));
        }
    }

    private void moveMap (LatLng latLng) {
        if(mGoogleMap != null) {
            // Every move uses the fixed zoom level 17.
            CameraPosition position = new CameraPosition.Builder()
                    .target(latLng)
                    .zoom(17).build();

            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(position));
            // Needs mMarker, which onMapReady creates right after mGoogleMap is set.
            mMarker.setPosition(latLng);
        }
    }
}
