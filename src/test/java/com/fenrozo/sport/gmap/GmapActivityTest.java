/*
 * A Robolectric test that stores a four-point track for one workout, opens the map screen for that
 * workout, and checks that the map camera ends on the track's final point. The points differ only
 * in latitude, so the camera target shows which point the screen stopped at.
 */
package com.fenrozo.sport.gmap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.fenrozo.sport.map.Track2;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class GmapActivityTest {

    @Test
    public void theWatchWorkoutsTrackIsDrawnUpToItsLastPoint() {
        // Latitudes step by 0.0003 from 51.5007, so the four points sit at 51.5007, 51.5010,
        // 51.5013 and 51.5016 on one meridian.
        for (int i = 0; i < 4; i++) {
            Track2 point = new Track2();
            point.setTaskId(77);
            point.setDevid("C1:22:33:44:55:66");
            point.setIndex((short) 1);
            point.setLat(51.5007 + i * 0.0003);
            point.setLon(-0.1246);
            point.save();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GmapActivity.class).putExtra("taskId", 77L);
        GmapActivity activity = Robolectric.buildActivity(GmapActivity.class, intent).setup().get();
        // Running the queued main-looper work lets the screen act on the saved points before the
        // map is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        MapView mapView = (MapView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        AtomicReference<LatLng> camera = new AtomicReference<>();
        mapView.getMapAsync(map -> camera.set(map.getCameraPosition().target));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected latitude is the last point's: 51.5007 + 3 × 0.0003 = 51.5016. The 1e-9
        // tolerance absorbs floating-point rounding.
        assertEquals(51.5007 + 3 * 0.0003, camera.get().latitude, 1e-9);
    }
}
