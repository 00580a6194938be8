/*
 * Shows a recorded sport track on an AMap map inside the shared track-details screen. initData
 * builds the MapView, styles the map and the moving marker, and prepares the line style before it
 * hands over to the base class and loadTrack. recoverLineTracks draws the smoothed, converted
 * points, adds a start marker, fits the camera and puts the moving marker on the last point.
 * onMapScreenShot passes the map image to the base screen's shortcut view and then calls share().
 * The MapView also receives the activity's resume, pause and destroy calls.
 */
package com.jalrarel.ui.motion;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

public class SportTrackDetailsAmapActivity extends SportTrackDetailsActivity {

    /**
     * Taken from mMapView once, so the marker, location style and polyline all belong to that
     * single map.
     */
    private AMap mAMap;
    private MapView mMapView;
    private Marker mMarker;
    private PolylineOptions mPolylineOptions;

    @Override
    public void initData(Bundle savedInstanceState) {
        mMapView = new MapView(mContext);
        mMapView.onCreate(savedInstanceState);// 此方法必须重写
        // On a newly created activity mAMap is still null here, so setUpMap runs once per map.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }

        // recoverLineTracks reads mPolylineOptions and mMarker, so both are created ahead of the
        // super call and loadTrack.
        initPolyline();
        super.initData(savedInstanceState);
        loadTrack();
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void recoverLineTracks(List<TrackModel> oldTracks) {
        // Tracks are smoothed by mPathSmoothTool first, and each kept point then goes through
        // MapUtils.earthToHuoXin before it is drawn.
        List<TrackModel> linetracks = mPathSmoothTool.pathOptimize(oldTracks);
        List<LatLng> points = new ArrayList<>();
        for (TrackModel mSport : linetracks) {
            points.add(MapUtils.earthToHuoXin(new LatLng(mSport.getLat(),mSport.getLon())));
        }

        // With no points left after smoothing, nothing is drawn, the camera stays where it is and
        // mMarker gets no position.
        if (points.size() > 0) {
            mPolylineOptions.setPoints(points);
            mAMap.addPolyline(mPolylineOptions);
            //起点
            mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                    .position(points.get(0))
                    .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext)
                            .inflate(R.layout.marker_begin, null))));
            // Fits all points with 20 pixels of padding; for example, points (30.1, 120.2) and
            // (30.3, 120.0) give bounds from (30.1, 120.0) to (30.3, 120.2).
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(points),20));
            // The moving marker goes to the end of the track, while the start marker sits on
            // points.get(0).
            mMarker.setPosition(points.get(points.size() - 1));
        }
    }

    @Override
    protected void onMapScreenShot() {
        mAMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // With a null bitmap, no image is shown and no share starts.
                if (null == bitmap) {
                    return;
                }
                mImgShortcut.setVisibility(View.VISIBLE);
                mImgShortcut.setImageBitmap(bitmap);
                share();
            }

        });
    }

    @Override
    protected View getMapView() {
        return mMapView;
    }

    /**
     * 设置AMap对象
     */
    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.myLocationType(4);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // The transparent stroke and zero-alpha fill set above keep the accuracy circle invisible.
        mAMap.setMyLocationStyle(myLocationStyle);

        //UI设置
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放按钮
        uiSettings.setCompassEnabled(false);//指北针
        uiSettings.setMyLocationButtonEnabled(true);//定位按钮
        // The location button is shown but the location layer stays off, so no live position dot
        // covers the recorded track.
        mAMap.setMyLocationEnabled(false);//定位层

        MarkerOptions markerOptions = new MarkerOptions();//运动Marker
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location));
        // These options carry no position, so this marker is placed only by recoverLineTracks.
        mMarker = mAMap.addMarker(markerOptions);
    }

    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        mPolylineOptions.width(15);
        mPolylineOptions.useGradient(true);
    }

    /**
     * 获取一个latlng集合的边界
     */
    private LatLngBounds getBounds(List<LatLng> latlngs) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (latlngs == null) {
            // For a null list no point is included before build.
            return builder.build();
        }
        for (LatLng latlng : latlngs) {
            builder.include(latlng);
        }
        return builder.build();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The MapView is destroyed before the base class tears down, the reverse of onResume and
        // onPause, where super goes first.
        mMapView.onDestroy();
        super.onDestroy();
    }

}
