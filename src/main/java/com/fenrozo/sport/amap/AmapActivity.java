/*
 * Shows a recorded track on an AMap map. Each Track2 point becomes a LatLng that is appended to
 * one PolylineOptions and redrawn, the first point gets a start marker, and the camera and a
 * location marker follow the newest point. onCreate sets up the map, then the polyline style, then
 * loads data, and refreshMap needs that order. The lifecycle callbacks forward to the MapView
 * built in getMapView.
 */
package com.fenrozo.sport.amap;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.fenrozo.sport.map.BaseMapActivity;
import com.fenrozo.sport.map.Track2;

import java.util.List;

public class AmapActivity extends BaseMapActivity {

    private AMap mAMap; // 地图

    private Marker mMarker; // 定位的小图标
    private PolylineOptions mPolylineOptions; // 画笔

    MapView mMapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mMapView is only assigned in getMapView, so that must already have run or this call
        // fails.
        mMapView.onCreate(savedInstanceState);

        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        // Must come before getData, because refreshMap reads mPolylineOptions, which is null until
        // here.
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
        // Points are drawn in list order, so the first element gets the start marker and the
        // camera ends on the last.
        for (Track2 track : data) {
            refreshMap(track);
        }
    }

    @Override
    public void refreshMap(Track2 track) {
        if (mAMap != null) {
            LatLng latLng = new LatLng(track.getLat(), track.getLon());
            // No stored points means this is the first one; from the second call on the list is
            // non-empty and no start marker is added.
            if (mPolylineOptions.getPoints().size() == 0) {
                mAMap.addMarker(new MarkerOptions()
                        .anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(LayoutInflater
                                .from(mContext).inflate(R.layout.marker_begin, null))));

            }
            moveMap(latLng);
            mPolylineOptions.add(latLng);
            // Each call adds another polyline holding all points so far; earlier ones are not
            // removed here.
            mAMap.addPolyline(mPolylineOptions);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 设置定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(1);
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        mAMap.setMyLocationEnabled(false);

        // Added without a position; moveMap places it on each new point.
        mMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)));
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        mPolylineOptions.width(15);
        mPolylineOptions.useGradient(true);
    }

    /**
     * 视角移动到某点
     */
    private void moveMap(LatLng gps) {
        if (mAMap != null) {
            // Zoom is reset to 17 on every move, replacing any zoom the user chose.
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(gps).zoom(17).build()));
            mMarker.setPosition(gps);
        }
    }

}
