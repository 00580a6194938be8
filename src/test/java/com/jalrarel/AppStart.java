package com.jalrarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command of the README, not a test: starts the stand-in server on the address the app
 * is set to, launches the launcher activity that the manifest
 * names, lets it run until it starts the next activity, follows it, prints that screen (its name
 * and visible texts) and saves it as target/app-start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.get();
        try {
            launchAndShow();
        } finally {
            // The finally stops the server even when the launch throws, so a failed run still
            // releases it.
            StandInServer.stop();
        }
    }

    private void launchAndShow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            System.out.println("No launcher activity is declared in the manifest yet.");
            return;
        }
        Activity activity = launch(launch);
        // The launcher screen gets up to 20 seconds of wall time to start another activity. The
        // screen it starts gets one second, only to let its own startup work run, and anything
        // that screen starts is not followed.
        Intent next = waitForNext(activity, 20_000);
        if (next != null) {
            activity = launch(next);
            waitForNext(activity, 1_000);
        }
        show(activity);
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and gives background loaders time) until the activity starts another. */
    private Intent waitForNext(Activity activity, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's simulated clock by 100 ms and runs whatever falls due,
            // so delayed posts fire quickly. The real 20 ms sleep gives background threads time to
            // progress, and the deadline is measured in wall-clock time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printTexts(root);
        // An activity that was never laid out reports zero size, and createBitmap rejects zero, so
        // 1080×1920 is used instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private void printTexts(View view) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // EditText and Button extend TextView, so typed text and button labels print too, in
        // depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
