/*
 * Runs the sport screens end to end under Robolectric. A run on SportAMapActivity is fed GPS fixes
 * and satellite status through the shadow LocationManager, then stopped, saved through DBHelper
 * and uploaded to the server. Each setUp grants location permission, enables GPS, resets the
 * GpsStatusProxy singleton, wires LocationService's binder and logs in a fresh social account,
 * whose token later reads records back. startRun, runFixes, stop and idle move the main looper's
 * clock forward so timers and per-fix work run in order.
 */
package com.jalrarel.ui.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.google.gson.JsonObject;
import com.jalrarel.ServerCalls;
import com.jalrarel.StandInServer;
import com.jalrarel.api.model.geendao.motion.PathRecord;
import com.jalrarel.api.model.geendao.motion.TrackModel;
import com.jalrarel.api.model.geendao.sever.reponse.SessionBean;
import com.jalrarel.api.model.geendao.sever.reponse.UserBean;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.motion.location.LocationService;
import com.jalrarel.ui.widget.VertiBigSmallTextView;
import com.jalrarel.ui.widget.gps.GpsStatusProxy;
import com.jalrarel.utils.CommonUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Date;

/**
 * Live tracking on the default map (AMap) with GPS fixes fed through Robolectric's LocationManager,
 * against the stand-in server on the address the app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public class SportActivityTest {

    /**
     * Fixes move only in latitude, by STEP from START_LAT, so n fixes span n − 1 steps: 15 fixes
     * cover about 14 × 22 m ≈ 311 m.
     */
    private static final double START_LAT = 48.8566, START_LON = 2.3522, STEP = 0.0002;
    private Application app;
    private LocationManager locationManager;
    /**
     * The fresh account's session token, kept so a test can restore it after swapping in an
     * expired one, and to read records from the server.
     */
    private String token;
    private UserBean user;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer.get();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // the proxy is a singleton: a new test's application needs a new one
        Field proxy = GpsStatusProxy.class.getDeclaredField("mInstance");
        proxy.setAccessible(true);
        proxy.set(null, null);
        // Robolectric binds no service by itself: hand over the service's own binder
        LocationService service = Robolectric.buildService(LocationService.class).create().get();
        Intent bind = new Intent(app, LocationService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, LocationService.class), service.onBind(bind));

        // The nanoTime suffix gives each test a social id of its own, so each test logs in as a
        // new user.
        JsonObject session = ServerCalls.socialUser("runner-" + System.nanoTime(), "Runner");
        token = session.get("token").getAsString();
        user = new UserBean(session.get("userId").getAsLong(), "", "Runner", "");
        // Saving the session makes the app start logged in as this user; DBHelper.getUserId()
        // later returns this id.
        DBHelper.saveLoginInfo(new SessionBean(null, token), user);
    }

    @AfterClass
    public static void stopServer() throws Exception {
        StandInServer.stop();
    }

    @Test
    public void aRunOfFixesIsSavedAndUploadedWithItsPointsOnStop() throws Exception {
        ActivityController<SportAMapActivity> controller = startRun();
        SportAMapActivity activity = controller.get();
        // 15 fixes 5 s apart: 14 gaps of about 22 m give about 311 m, and the 75 s of clock passed
        // make the duration check above 60 hold.
        double distance = runFixes(15);
        // Read mid-run, before stop, so the points and distance must already be stored fix by fix.
        PathRecord record = DBHelper.getExceptionExitPathRecord();
        assertEquals(15, DBHelper.getTracksByRecodId(record.getId()).size());
        // Distance is compared within 1 m of the sum built from Location.distanceTo.
        assertEquals(distance, record.getDistance(), 1);
        assertTrue(record.getDuration() > 60);

        stop(activity);
        StandInServer.waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        PathRecord saved = DBHelper.getPathRecordById(record.getId());
        assertEquals(DBHelper.getUserId(), saved.getUserId());
        // Mode 2 is the sport_type the run was started with.
        assertEquals(2, saved.getMode());

        JsonObject uploaded = uploaded(record.getId());
        assertEquals(15, uploaded.getAsJsonArray("posList").size());
        assertEquals(distance, uploaded.get("distance").getAsDouble(), 1);
        // the calories on the screen after the last fix
        assertEquals(((VertiBigSmallTextView) activity.findViewById(R.id.tvCal)).getTvBigText(), uploaded.get("calory").getAsString());
    }

    @Test
    public void aRefusedUploadIsOfferedAgainAndTheRetrySendsEachPointOnce() throws Exception {
        SportAMapActivity activity = startRun().get();
        runFixes(12);
        PathRecord record = DBHelper.getExceptionExitPathRecord();
        // a session the server no longer knows
        DBHelper.saveLoginInfo(new SessionBean(null, "Bearer expired"), user);
        stop(activity);
        StandInServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.resave_data), shadowOf(retry).getMessage().toString());

        // The valid token is restored before the retry is pressed; the server must then hold
        // exactly 12 points, so nothing from the refused attempt is doubled.
        DBHelper.saveLoginInfo(new SessionBean(null, token), user);
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandInServer.waitFor(activity::isFinishing);
        assertEquals(12, uploaded(record.getId()).getAsJsonArray("posList").size());
    }

    @Test
    public void aTooShortRunAsksToContinueOrExitAndExitDeletesIt() {
        SportAMapActivity activity = startRun().get();
        // Three fixes cover about 44 m, which the dialog message below shows the app counts as too
        // short.
        runFixes(3);
        PathRecord record = DBHelper.getExceptionExitPathRecord();
        assertNotNull(record);

        stop(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.track_is_short), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string._continue), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        // Continue, the neutral button, leaves the run going; a second stop then brings the dialog
        // back for Exit.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(100);
        assertFalse(activity.isFinishing());

        stop(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(activity.isFinishing());
        // Exit removes both the record and its track points.
        assertNull(DBHelper.getPathRecordById(record.getId()));
        assertTrue(DBHelper.getTracksByRecodId(record.getId()).isEmpty());
    }

    @Test
    public void theHistoryWeekListsTheRecordOfARun() {
        SportAMapActivity activity = startRun().get();
        runFixes(12);
        stop(activity);
        StandInServer.waitFor(activity::isFinishing);
        PathRecord record = DBHelper.getAllSportRecordForMode(2).get(0);

        Intent intent = new Intent(app, SportHistoryActivity.class).putExtra("mode", 2);
        SportHistoryActivity history = Robolectric.buildActivity(SportHistoryActivity.class, intent).setup().get();
        // Half a second of looper time lets the history pages fill after setup.
        idle(500);
        RecyclerView pages = history.findViewById(R.id.viewpager);
        // The pager here is a RecyclerView; its first child page holds the record list.
        RecyclerView records = pages.getChildAt(0).findViewById(R.id.RecyclerView);
        assertEquals(1, records.getAdapter().getItemCount());
        TextView km = records.getChildAt(0).findViewById(R.id.tv_total_km);
        // Metres are shown as kilometres with two decimals: 244 m gives round(24.4) = 24, then 24
        // / 100.0 = 0.24.
        assertEquals(String.valueOf(Math.round(record.getDistance() / 10) / 100.0), km.getText().toString());
    }

    @Test
    public void aRunLeftByAnAbnormalExitIsRedrawnAndGoesOnWhereItStopped() {
        // Builds a record with distance 500 and 11 saved points, the state an unfinished run
        // leaves; the activity is then opened with isExpExit to take it up.
        long id = DBHelper.saveSportRecord(new PathRecord(null, new Date(), 2, 500, 300, 600, 30, 0L));
        for (int i = 0; i < 11; i++) {
            TrackModel point = new TrackModel(new Date(), START_LAT + i * STEP, START_LON);
            point.setKeyId(id);
            DBHelper.saveTrackModel(point);
        }
        Intent intent = new Intent(app, SportAMapActivity.class).putExtra("sport_type", 2).putExtra("isExpExit", true);
        SportAMapActivity activity = Robolectric.buildActivity(SportAMapActivity.class, intent).setup().get();
        idle(100);
        MapView map = (MapView) ((ViewGroup) activity.findViewById(R.id.frm_mapview)).getChildAt(0);
        // The camera centres on the last saved point, index 10, to within 1e-6 degrees, and the
        // mileage shows the stored 500 m as 0.5.
        assertEquals(START_LAT + 10 * STEP, map.getMap().getCameraPosition().target.latitude, 1e-6);
        assertEquals("0.5", ((VertiBigSmallTextView) activity.findViewById(R.id.tvMileage)).getTvBigText());

        satellites();
        // Starting at step 11 with the seed at step 10 adds two fixes, about 44 m, so the record
        // ends with 13 points and 500 plus that distance.
        double distance = runFixes(11, 2);
        PathRecord record = DBHelper.getPathRecordById(id);
        assertEquals(13, DBHelper.getTracksByRecodId(id).size());
        assertEquals(500 + distance, record.getDistance(), 1);
        assertTrue(record.getDuration() > 300);
    }

    @Test
    public void theDetailsOfARecordWithNoPointsHereGetTheTrackFromTheServer() throws Exception {
        // uploaded from another phone: the record is here, its points only on the server
        long id = DBHelper.saveSportRecord(new PathRecord(null, new Date(), 3, 1230, 600, 488, 40, DBHelper.getUserId()));
        PathRecord record = DBHelper.getPathRecordById(id);
        for (int i = 0; i < 5; i++) {
            // The points go only into the record's list for the JSON sent below; the local track
            // count is expected to reach 5 only after the details screen loads them.
            record.getPosList().add(new TrackModel(new Date(), START_LAT + i * STEP, START_LON));
        }
        // The record is posted form-encoded as record=<URL-encoded JSON>, under this user's token.
        ServerCalls.call("POST", "/sport/save", token, "record=" + URLEncoder.encode(CommonUtils.convertJson(record), "UTF-8"));

        Intent intent = new Intent(app, SportTrackDetailsAmapActivity.class).putExtra("recordId", id);
        SportTrackDetailsAmapActivity activity = Robolectric.buildActivity(SportTrackDetailsAmapActivity.class, intent).setup().get();
        // 1230 m is shown as 1.23 km, read from the local record.
        assertEquals("1.23", ((TextView) activity.findViewById(R.id.total_km)).getText().toString());
        StandInServer.waitFor(() -> DBHelper.getTracksByRecodId(id).size() == 5);
        assertEquals(5, DBHelper.getTracksByRecodId(id).size());
    }

    @Test
    public void shareOnTheGoogleTrackDetailsOpensTheChooserWithTheCard() {
        long id = DBHelper.saveSportRecord(new PathRecord(null, new Date(), 1, 1230, 600, 488, 40, DBHelper.getUserId()));
        for (int i = 0; i < 5; i++) {
            // Here the points are saved locally, keyed by the record id through the constructor,
            // unlike the test above.
            DBHelper.saveTrackModel(new TrackModel(null, id, new Date(), START_LAT + i * STEP, START_LON));
        }
        Intent intent = new Intent(app, SportTrackDetailsGmapActivity.class).putExtra("recordId", id);
        SportTrackDetailsGmapActivity activity = Robolectric.buildActivity(SportTrackDetailsGmapActivity.class, intent).setup().get();
        activity.findViewById(R.id.btn_share).performClick();
        idle(100);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent as EXTRA_INTENT, and that intent must carry an
        // EXTRA_STREAM for the card.
        assertNotNull(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Opens the run screen for "run" (mode 2) and lets the countdown end and the service bind. */
    private ActivityController<SportAMapActivity> startRun() {
        Intent intent = new Intent(app, SportAMapActivity.class).putExtra("sport_type", 2);
        ActivityController<SportAMapActivity> controller = Robolectric.buildActivity(SportAMapActivity.class, intent).setup();
        idle(4000);
        satellites();
        return controller;
    }

    /** Eight satellites in use. */
    private void satellites() {
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 1; i <= 8; i++) {
            // Eight GPS satellites, svid 1 to 8, all flagged as used in the fix, at elevation 45
            // and azimuths 40 to 320 in steps of 40.
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, i, 30, 45, i * 40, true, true, true, false, 0, false, 0);
        }
        shadowOf(locationManager).simulateGnssStatus(status.build());
        idle(10);
    }

    private double runFixes(int count) {
        return runFixes(0, count);
    }

    /**
     * Feeds fixes 5 s apart, each about 22 m north of the last, from the first-th step on; returns
     * the distance covered from the step before the first.
     */
    private double runFixes(int first, int count) {
        double distance = 0;
        Location last = null;
        // With first > 0 a previous point at step first − 1 is seeded, so the first new fix's gap
        // is counted: first 11 seeds step 10.
        if (first > 0) {
            last = new Location(LocationManager.GPS_PROVIDER);
            last.setLatitude(START_LAT + (first - 1) * STEP);
            last.setLongitude(START_LON);
        }
        for (int i = first; i < first + count; i++) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(START_LAT + i * STEP);
            fix.setLongitude(START_LON);
            // Each fix has 5 m accuracy and carries wall-clock and elapsed-realtime stamps from
            // the current clock, which idle moves forward 5 s per fix.
            fix.setAccuracy(5);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager).simulateLocation(fix);
            if (last != null) {
                // distanceTo uses only latitude and longitude, so the seed needs no time or
                // accuracy.
                distance += last.distanceTo(fix);
            }
            last = fix;
            idle(5000);
        }
        return distance;
    }

    /** Pause, then long press Stop. */
    private void stop(SportActivity activity) {
        activity.findViewById(R.id.btn_capture_pause).performClick();
        activity.findViewById(R.id.btn_capture_stop).performLongClick();
        idle(100);
    }

    private static void idle(long millis) {
        // Advances the main looper in slices of at most 100 ms: idle(250) runs 100, 100 and 50 ms.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(100, millis - t)));
        }
    }

    /** The record as the server holds it. */
    private JsonObject uploaded(long recordId) throws Exception {
        // Reads the record back from the server by id, with this test's token.
        return ServerCalls.call("GET", "/sport/details?recordId=" + recordId, token, null).getAsJsonObject();
    }
}
