// Stand-in for AMap's CameraUpdate (see MapView): a move worked out against the map's size.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
