/*
 * Sets a profile in MySPUtils and opens HealthDetailsActivity, checking the BMI and body fat it
 * shows. Pressing measure starts PersonalInfoActivity for a result with isMeasure set. Changing
 * the weight and then delivering RESULT_OK should make the screen recompute the values. The second
 * test calls SportCalculator.calculateHealthScore on its own profile.
 */
package com.jalrarel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.personinfo.PersonalInfoActivity;
import com.jalrarel.utils.MySPUtils;
import com.jalrarel.utils.SportCalculator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The health score screen computes BMI and body fat from the profile and again after measuring.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthDetailsActivityTest {

    @Test
    public void measureOpensTheProfileAndRecomputesOnReturn() {
        MySPUtils.setGender(1);
        MySPUtils.setAge(30);
        MySPUtils.setHeight(175);
        MySPUtils.setWeight(70);
        HealthDetailsActivity activity = Robolectric.buildActivity(HealthDetailsActivity.class).setup().get();
        // BMI is the weight divided by the square of the height in metres: 70 / 1.75² = 22.857,
        // shown as 22.9.
        assertEquals("22.9", ((TextView) activity.findViewById(R.id.tv_weight)).getText().toString());
        assertEquals("18.2", ((TextView) activity.findViewById(R.id.tv_fat_rate)).getText().toString());

        activity.findViewById(R.id.btn_start_measure).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PersonalInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // The isMeasure extra tells the profile screen that it was opened to take a measurement.
        assertTrue(started.intent.getBooleanExtra("isMeasure", false));

        // The weight is changed before the result arrives, as if it had been edited on the profile
        // screen, so the new value shows that the screen reads the profile again on return.
        MySPUtils.setWeight(80);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // 80 / 1.75² = 26.122, shown as 26.1.
        assertEquals("26.1", ((TextView) activity.findViewById(R.id.tv_weight)).getText().toString());
    }

    /** BMI 24.0 and body fat 19.0 for a man are both ideal: 35 + 65 is the full score. */
    @Test
    public void aPerfectProfileScoresAHundred() {
        MySPUtils.setGender(1);
        MySPUtils.setAge(28);
        MySPUtils.setHeight(158);
        // 60 / 1.58² = 24.03, which rounds to the 24.0 in the method's comment.
        MySPUtils.setWeight(60);
        assertEquals(100, SportCalculator.calculateHealthScore());
    }
}
