/*
 * Copies the coordinates into arrays and runs the weighted pass mIntensity times. It then builds
 * new TrackModel points that keep each original point's date. With one or two points nothing
 * moves, because no point has both neighbours.
 */
package com.jalrarel.utils;

import com.jalrarel.api.model.geendao.motion.TrackModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹平滑：每一遍把中间的点移到它和前后两点的加权平均处（1:2:1），首尾两点不动。
 * 强度即遍数，越大越平滑；返回新的点，传入的点不改动。
 */
public class PathSmoothTool {

    /**
     * Zero or a negative value runs no pass, so every point keeps its position.
     */
    private int mIntensity = 3;

    public void setIntensity(int intensity) {
        mIntensity = intensity;
    }

    public List<TrackModel> pathOptimize(List<TrackModel> originList) {
        List<TrackModel> result = new ArrayList<>();
        if (originList == null || originList.isEmpty()) {
            return result;
        }
        int size = originList.size();
        double[] lat = new double[size];
        double[] lon = new double[size];
        for (int i = 0; i < size; i++) {
            lat[i] = originList.get(i).getLat();
            lon[i] = originList.get(i).getLon();
        }
        for (int n = 0; n < mIntensity; n++) {
            // Each pass writes into copies, so every point is averaged from the previous pass's
            // values and not from neighbours already moved in this pass.
            double[] newLat = lat.clone();
            double[] newLon = lon.clone();
            for (int i = 1; i < size - 1; i++) {
                // Latitudes 0, 4, 0 give a middle value of 2 after one pass and 1 after two.
                newLat[i] = (lat[i - 1] + 2 * lat[i] + lat[i + 1]) / 4;
                newLon[i] = (lon[i - 1] + 2 * lon[i] + lon[i + 1]) / 4;
            }
            lat = newLat;
            lon = newLon;
        }
        for (int i = 0; i < size; i++) {
            result.add(new TrackModel(originList.get(i).getDate(), lat[i], lon[i]));
        }
        return result;
    }
}
