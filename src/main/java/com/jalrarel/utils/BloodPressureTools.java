/*
 * Maps a blood-pressure reading to a level from 0 to 5 using fixed low/high bands, and returns -1
 * when no band fits.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.jalrarel.litepal.BloodPressure;

public class BloodPressureTools {
    private static final String TAG = "BloodPressureTools";

    /**
     * Each match overwrites level, so a later band wins. Both values must fall in the same band:
     * 92/135 or 70/110 matches none and returns -1.
     */
    public static int getBloodPresureLevel(BloodPressure bloodPressure) {
        int level = -1;
        int lblood = bloodPressure.getLblood();
        int hblood = bloodPressure.getHblood();

        if (lblood<=60 && hblood<=90) {
            level = 0;
        }

        if(lblood >= 85 && lblood <=89 && hblood >=130 && hblood <=139) {
            level = 1;
        }

        if(lblood>=90 && lblood <=94 && hblood >=140 && hblood <=149) {
            level = 2;
        }

        if(lblood>=95 && lblood <=99 && hblood >=150 && hblood <=159) {
            level = 3;
        }

        if(lblood>=100 && lblood <=109 && hblood >=160 && hblood <=179) {
            level = 4;
        }

        if(lblood>=110 && hblood >=180) {
            level = 5;
        }

        Log.e(TAG, "blood level:" + level);

        return level;
    }


}
