/*
 * Grants the location permissions, restarts the location helper and feeds the shadow location
 * manager one GPS fix. It then checks that the helper stored that fix's latitude and longitude as
 * the phone's position.
 */
package com.jalrarel.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jalrarel.api.model.geendao.Gps;
import com.jalrarel.greendao.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Test
    public void theFirstFixIsKeptAsThePhonesPosition() {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the helper starts, so its start runs with them
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        // a helper still waiting for a fix in an earlier test's application is let go first
        LocationHelper.getInstance().destroyLocation();
        // as WeatherProxy.getWeatherPosition does
        LocationHelper.getInstance().startLocation();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5431);
        fix.setLongitude(114.0579);
        shadowOf(locationManager).simulateLocation(fix);
        // Idling the main looper delivers the simulated fix to the listener before the stored
        // position is read.
        shadowOf(Looper.getMainLooper()).idle();

        Gps position = DBHelper.getPhonePosition();
        // A tolerance of 1e-9 accepts only the same coordinates, leaving room just for double
        // rounding.
        assertEquals(22.5431, position.getLatitude(), 1e-9);
        assertEquals(114.0579, position.getLongitude(), 1e-9);
    }
}
