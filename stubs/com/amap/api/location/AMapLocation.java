// Stand-in for AMap's AMapLocation (see AMapLocationClient): a system fix; error code 0 means a good one.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    public AMapLocation(Location location) {
        super(location);
    }

    /** A fix from the system is always a good one. */
    public int getErrorCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "errorCode=0#" + super.toString();
    }
}
