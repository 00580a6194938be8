/*
 * Moves an AMap camera to given coordinates and keeps overlapping animations apart through the
 * isMoveMap flag. Every move method does nothing while the flag is set. The two
 * moveMapAnimByLatLon overloads set it, and because animated moves pass this helper as the
 * animation callback, onFinish or onCancel clear it again. The helper also recentres the map when
 * a point nears the screen edge, and it tests whether a new track point is implausible compared
 * with the previous one.
 */
package com.jalrarel.ui.motion;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.ScreenUtils;
import com.jalrarel.utils.MapUtils;

/**
 * 地图辅助类
 */
public class AmapHelper implements AMap.CancelableCallback {

    /**
     * Map instance supplied by the owner; every camera call goes through it.
     */
    private AMap mAmap;
    //是否正在移动地图
    private boolean isMoveMap;

    public AmapHelper(AMap amap) {
        this.mAmap = amap;
    }

    /**
     * Jumps without animation to the point at zoom 17.
     */
    public void moveMapByLatLon(LatLng latLng) {
        if (!isMoveMap()) {
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17.0F));
        }
    }
    public void moveMapByLatLon(LatLng latLng,float zoom) {
        if (!isMoveMap()) {
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }
    /**
     * Keeps the map's current zoom and only changes the centre, with no animation.
     */
    public void moveMapAutoZoomByLatlon(LatLng latLng) {
        if (!isMoveMap()) {
            //没有移动地图的话，就移动，如果在移动则不移动
            CameraPosition cameraPosition = mAmap.getCameraPosition();
            mAmap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, cameraPosition.zoom));//地图移动方法
        }
    }
    /**
     * Unlike moveMapAnimByLatLon, this leaves the flag unset, so other moves are not blocked while
     * it runs; the callback still clears the flag when it ends.
     */
    public void moveMapAutoZoomAnimByLatlon(LatLng latLng) {
        if (!isMoveMap()) {
            CameraPosition cameraPosition = mAmap.getCameraPosition();
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(cameraPosition.zoom)
                            .build())
                    , this);//地图移动方法
        }
    }
    public void moveMapAnimByLatLon(LatLng latLng) {
        if (!isMoveMap()) {
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(17.0F)
                            .build())
                    , this);//地图移动方法
            // Set after the animation starts; later moves are skipped until onFinish or onCancel
            // resets it.
            setMoveMap(true);
        }
    }

    public void moveMapAnimByLatLon(LatLng latLng,float zoom) {
        if (!isMoveMap()) {
            mAmap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                            .target(latLng)
                            .zoom(zoom)
                            .build())
                    , this);//地图移动方法
            setMoveMap(true);
        }
    }

    public void avoidScreenOut(LatLng latLng) {
        //避免轨迹划出屏幕,
        Point screenLocation = mAmap.getProjection().toScreenLocation(latLng);
        // Recentres when the point leaves a box of 20%–70% of the screen width and 20%–80% of its
        // height. Example on 1080×1920: x must lie in 216–756 and y in 384–1536, so a point at
        // x=800 moves the map. The move is skipped while an animation holds the flag.
        if (screenLocation.x < ScreenUtils.getScreenWidth() * 0.2f || screenLocation.y < ScreenUtils.getScreenHeight() * 0.2f
                || screenLocation.x > ScreenUtils.getScreenWidth() * 0.7f || screenLocation.y > ScreenUtils.getScreenHeight() * 0.8f) {
            moveMapAutoZoomByLatlon(latLng);
        }
    }

    /**
     * True for an exact (0, 0) position, or when MapUtils.getDistance from the previous point
     * exceeds 3000. Both arguments must be non-null.
     */
    public boolean isNotNormalLatLng(LatLng nextLatLng, LatLng lastLatlng) {
        //经纬度均为0，或与上一个点相距超过3000米，视为异常点
        return nextLatLng.latitude == 0 && nextLatLng.longitude == 0
                || MapUtils.getDistance(lastLatlng.latitude, lastLatlng.longitude, nextLatLng.latitude, nextLatLng.longitude) > 3000;
    }

    //移动动画必须实现的方法
    @Override
    public void onFinish() {
        // Called when an animation passed this helper completes; re-enables moves.
        setMoveMap(false);
    }

    @Override
    public void onCancel() {
        // A cancelled animation must also clear the flag, or every later move would be ignored.
        setMoveMap(false);
    }

    public boolean isMoveMap() {
        return isMoveMap;
    }

    public void setMoveMap(boolean moveMap) {
        this.isMoveMap = moveMap;
    }
}
