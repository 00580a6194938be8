/*
 * Subclasses supply the map view and the drawing. onCreate installs getMapView() as the content
 * view, and a subclass calls getData once its map can draw, which hands every stored Track2 row to
 * setData.
 */
package com.fenrozo.sport.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import org.litepal.LitePal;

import java.util.List;

/**
 * 手表运动轨迹地图的基类：getMapView() 给出的地图铺满界面，getData() 读出这次运动的轨迹点交给 setData。
 * 运动由 extra "taskId" 给出。
 */
public abstract class BaseMapActivity extends AppCompatActivity {

    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getMapView());
    }

    public abstract View getMapView();

    public abstract void setData(List<Track2> data);

    public abstract void refreshMap(Track2 track);

    /**
     * 按运动的 taskId 读出手表同步来的轨迹点，按保存顺序交给 setData
     */
    protected void getData() {
        // A missing extra gives -1, and that value is still used in the query.
        long taskId = getIntent().getLongExtra("taskId", -1);
        setData(LitePal.where("taskId=?", "" + taskId).find(Track2.class));
    }
}
