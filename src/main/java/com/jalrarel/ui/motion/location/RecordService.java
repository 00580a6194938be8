/*
 * Declares a callback that receives a map coordinate paired with a time string.
 */
package com.jalrarel.ui.motion.location;

import com.google.android.gms.maps.model.LatLng;

public interface  RecordService {
    void recordSport(LatLng loc, String time);
}
