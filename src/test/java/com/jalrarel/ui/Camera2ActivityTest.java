package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalrarel.eventbus.TakePictureEvent;
import com.jalrarel.utils.PathUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Camera2ActivityTest {

    /**
     * The watch's shutter takes a picture into the camera folder; its exit closes the screen.
     */
    @Test
    public void watchShutterTakesAPictureAndExitCloses() {
        Camera2Activity activity = Robolectric.setupActivity(Camera2Activity.class);
        File dir = new File(PathUtils.getCameraDir());
        int before = dir.exists() ? dir.list().length : 0;

        EventBus.getDefault().post(new TakePictureEvent(true));
        ShadowLooper.idleMainLooper();
        assertEquals(before + 1, dir.list().length);

        EventBus.getDefault().post(new TakePictureEvent(false));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
