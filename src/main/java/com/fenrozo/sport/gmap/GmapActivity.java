/*
 * Shows one workout's stored track on a Google Maps MapView. The base class shows the view from
 * getMapView, the map loads asynchronously, and onMapReady styles the marker and line before
 * getData feeds each Track2 point to refreshMap. Lifecycle calls are forwarded to the MapView so
 * that it can render.
 */
package com.fenrozo.sport.gmap;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;
import com.fenrozo.sport.map.BaseMapActivity;
import com.fenrozo.sport.map.Track2;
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
import com.jalrarel.legend.bt.R;

import java.util.List;

/**
 * Draws a watch workout's track on Google Maps, like AmapActivity: each Track2 point extends one
 * polyline and moves the camera and the location marker to it. The points load once the map is ready.
 */
public class GmapActivity extends BaseMapActivity implements OnMapReadyCallback {

    private GoogleMap mGoogleMap; // 地图

    private Marker mMarker; // 定位的小图标
    /**
     * Accumulates every point drawn so far; an empty point list is how refreshMap recognises the
     * first point.
     */
    private PolylineOptions mPolylineOptions; // 画笔

    MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come after super.onCreate, because the MapView is only built inside it through
        // getMapView; swapping the two lines would call onCreate on a null field.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setZoomControlsEnabled(false);
        mGoogleMap.getUiSettings().setCompassEnabled(false);
        mGoogleMap.setMyLocationEnabled(false);
        mMarker = mGoogleMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)));
        // initPolyline has to run before getData, since refreshMap reads the points of
        // mPolylineOptions without a null check.
        initPolyline();
        getData();  // 获取数据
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
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public View getMapView() {
        mMapView = new MapView(this);
        return mMapView;
    }

    @Override
    public void setData(List<Track2> data) {
        for (Track2 track : data) {
            refreshMap(track);
        }
    }

    @Override
    public void refreshMap(Track2 track) {
        if (mGoogleMap != null) {
            LatLng latLng = new LatLng(track.getLat(), track.getLon());
            // 第一个点放起点标记
            if (mPolylineOptions.getPoints().size() == 0) {
                // Placed only while the accumulated list is still empty, so for points A, B, C
                // just A gets the begin marker.
                mGoogleMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.shape_marker_begin)))));
            }
            // The camera and location marker follow each point, so after setData they rest on the
            // last one.
            moveMap(latLng);
            mPolylineOptions.add(latLng);
            // Each call adds another polyline built from all points gathered so far; with points
            // A, B, C the map holds lines A, A-B and A-B-C.
            mGoogleMap.addPolyline(mPolylineOptions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        // Width is in screen pixels; geodesic makes segments follow the Earth's curvature.
        mPolylineOptions.width(15);
        mPolylineOptions.geodesic(true);
    }

    /**
     * 视角移动到某点
     */
    private void moveMap(LatLng latLng) {
        mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(latLng).zoom(17).build()));
        mMarker.setPosition(latLng);
    }
}
