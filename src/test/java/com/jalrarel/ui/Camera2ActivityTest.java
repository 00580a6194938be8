/*
 * Posts TakePictureEvent on EventBus to Camera2Activity and counts the files in PathUtils' camera
 * folder before and after. An event built with true should add one picture and one built with
 * false should finish the screen. The second test raises the surface callbacks by hand, sends the
 * screen to the background and destroys the surface. A shutter event then must leave the folder
 * unchanged. Each test destroys its controller at the end.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.legend.bt.R;
import com.jalrarel.utils.PathUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {

    /**
     * The watch's shutter takes a picture into the camera folder; its exit closes the screen.
     */
    @Test
    public void watchShutterTakesAPictureAndExitCloses() {
        ActivityController<Camera2Activity> controller = Robolectric.buildActivity(Camera2Activity.class).setup();
        Camera2Activity activity = controller.get();
        File dir = new File(PathUtils.getCameraDir());
        // The folder may not exist before the first picture, so a missing folder counts as zero
        // files.
        int before = dir.exists() ? dir.list().length : 0;

        EventBus.getDefault().post(new TakePictureEvent(true));
        // Running the main looper lets the screen's handling of the event finish before the folder
        // is counted.
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, dir.list().length);

        EventBus.getDefault().post(new TakePictureEvent(false));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** With the screen in the background its preview is gone, so the watch's shutter takes nothing. */
    @Test
    public void aShutterWhileThePreviewIsStoppedTakesNoPicture() {
        ActivityController<Camera2Activity> controller = Robolectric.buildActivity(Camera2Activity.class).setup();
        SurfaceView view = controller.get().findViewById(R.id.surface_view);
        SurfaceHolder holder = view.getHolder();
        // The view's surface holder never creates a surface by itself, so each registered callback
        // is told the surface exists, as a real view would report when it is first shown.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Pausing and stopping come first, followed by the surface being destroyed, the order the
        // system uses when a screen goes to the background.
        controller.pause().stop();
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        File dir = new File(PathUtils.getCameraDir());
        int before = dir.exists() ? dir.list().length : 0;

        EventBus.getDefault().post(new TakePictureEvent(true));
        ShadowLooper.idleMainLooper();
        // The folder is checked for existence again, since no picture may have been taken at all.
        assertEquals(before, dir.exists() ? dir.list().length : 0);
        controller.destroy();
    }
}
