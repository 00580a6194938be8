/*
 * Shows a workout track on an AMap map for the SportActivity base. initData creates the MapView,
 * sets up the map once and prepares the polyline style. The lifecycle overrides forward to the
 * MapView. Live points arrive through onGpsLocation and refreshUI: the first point gets a start
 * marker, the camera and position marker follow each point, and the point is appended to the
 * shared polyline options. onShowExceptionTracks instead redraws a stored record from the database
 * after smoothing and MapUtils.earthToHuoXin conversion.
 */
package com.jalrarel.ui.motion;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;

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
import com.jalrarel.api.model.geendao.Gps;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @use 高德地图轨迹运动
 */
public class SportAMapActivity extends SportActivity {

    /**
     * Created in initData and handed to the base class through setMapview.
     */
    MapView mMapView;
    private AMap mAMap;//实例化一个AMap对象
    /**
     * Shared options object. refreshUI keeps appending points, so each polyline it adds holds the
     * whole track so far.
     */
    private PolylineOptions mPolylineOptions;//用来画线的类，用它来描绘轨迹
    /**
     * Position marker created in setUpMap; moveMap relocates it, so setUpMap must run before any
     * moveMap call.
     */
    private Marker mMarker;//移动地图时的marker

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);

        mMapView = new MapView(mContext);
        setMapview(mMapView);
        // The MapView must receive onCreate with the saved state before getMap and any drawing.
        mMapView.onCreate(bundle);

        // The map is fetched and styled only once, while mAMap is still null.
        if (mAMap == null) {
            mAMap = mMapView.getMap();
            setUpMap();
        }
        initPolyline();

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
        // The map view is destroyed before the base activity tears down.
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * 设置画轨迹用的类的属性
     */
    private void initPolyline() {
        mPolylineOptions = new PolylineOptions();
        mPolylineOptions.color(getResources().getColor(R.color.main_color));
        mPolylineOptions.width(15);
        mPolylineOptions.useGradient(true);//变色渐变
    }

    @Override
    protected void startUpLocation() {

    }

    @Override
    protected void onGpsLocation(TrackModel trackModel, float speed) {
        refreshUI(trackModel, speed);
    }

    @Override
    protected void onShowExceptionTracks() {
        // Loads the stored points of the current record; an empty list draws nothing.
        List<TrackModel> trackModelList = DBHelper.getTracksByRecodId(getPathRecod().getId());
        if (trackModelList.size() > 0) {
            //第一步先对轨迹进行优化
            List<TrackModel> trackModels = mPathSmoothTool.pathOptimize(trackModelList);
            List<LatLng> latLngList = new ArrayList<>();
            for (TrackModel trackModel : trackModels) {
                // Each smoothed point is converted with MapUtils.earthToHuoXin before being drawn.
                LatLng latLng = MapUtils.earthToHuoXin(new LatLng(trackModel.getLat(), trackModel.getLon()));
                latLngList.add(latLng);
            }
            if (latLngList.size() > 0) {
                // Replaces any points already in the shared options with the whole stored track,
                // then draws it once.
                mPolylineOptions.setPoints(latLngList);
                mAMap.addPolyline(mPolylineOptions);//将轨迹画出来
                // The start marker goes on the first point, and the camera ends on the last point.
                mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(latLngList.get(0))
                        .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null))));//将marker画出来
                moveMap(latLngList.get(latLngList.size() - 1));
            }
        }
    }

    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        // Location style type passed as the raw value 4.
        myLocationStyle.myLocationType(4);

        // 自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(1);
        // 将自定义的 myLocationStyle 对象添加到地图上
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        mAMap.getUiSettings().setCompassEnabled(false);
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // The built-in location layer is hidden; mMarker below shows the position instead.
        mAMap.setMyLocationEnabled(false);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        //当前定位点的图标
        mMarker = mAMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.movement_map_location)));

        // With a saved phone position, the map opens centred there after conversion. The marker is
        // already added at this point, so moveMap can move it.
        Gps phonePosition = DBHelper.getPhonePosition();
        if(phonePosition!=null){
            moveMap(MapUtils.earthToHuoXin(new LatLng(phonePosition.getLatitude(), phonePosition.getLongitude())));
        }

    }

    private void refreshUI(TrackModel trackModel, float speed) {
        if (mAMap != null) {
            LatLng latLng = new LatLng(trackModel.getLat(), trackModel.getLon());
            // getTrackSize() equal to 1 marks the first live point, which gets the start marker.
            if(getTrackSize()==1){
                //第一个点的开始
                mAMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromView(LayoutInflater.from(mContext).inflate(R.layout.marker_begin, null))));//将marker画出来
            }

            moveMap(latLng);

            // Appends to the shared options and adds a polyline from all points collected so far.
            mPolylineOptions.add(latLng);//轨迹线中加入点；
            mAMap.addPolyline(mPolylineOptions);//将轨迹画出来
        }

    }

    private void moveMap(LatLng latLng){
        if (mAMap != null) {
            // Animates to the point at a fixed zoom of 17 without a finish callback, then moves
            // mMarker, which setUpMap must have created.
            mAMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17.0F)
                            .build())
            );//地图移动方法
            mMarker.setPosition(latLng);//地图当前定位点的marker移动
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state so the MapView can restore itself in onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
