/*
 * Computes body metrics and calorie estimates from the user's stored height, weight, gender and
 * age. The four static fields hold those values. They are loaded once when the class initializes
 * and reloaded at the start of each BMI, fat-rate, health-index and description method, so later
 * preference changes are picked up. calculateHealthScore feeds the BMI into the fat rate, then
 * passes both into a 0..100 health index. The calorie helpers multiply distance by weight and a
 * per-sport factor.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;

public class SportCalculator {
    private static final String TAG = SportCalculator.class.getSimpleName();
    private static float height;
    private static float weight;
    /**
     * A sex of 0 selects the first branch in the fat-rate, health-index and fat-rate description
     * methods, and any other value takes the second.
     */
    private static int sex;
    private static int age;

    static {
        initBodyParms();
    }

    /**
     * Refreshes the cached fields from MySPUtils; each metric method runs it first so its result
     * uses the current preferences.
     */
    private static void initBodyParms() {
        height = MySPUtils.getHeight();
        weight = MySPUtils.getWeight();
        sex = MySPUtils.getGender();
        age = MySPUtils.getAge();
        Log.i(TAG, "height:" + height);
        Log.i(TAG, "weight:" + weight);
        Log.i(TAG, "sex:" + sex);
        Log.i(TAG, "age:" + age);
    }

    public static float calculateBMI() {
        initBodyParms();
        // Height is divided by 100 before squaring, so height 170 with weight 65 gives 65 / 2.89 =
        // 22.49. A height of 0 makes the division yield Infinity or NaN before rounding.
        float temp = (float) (weight / Math.pow((height / 100.0f), 2));
        Log.i(TAG, "BMI指数:" + temp);
        return NumberUtils.keepPrecision(temp, 1);
    }

    public static float calculateFatRate(float massIndex) {
        initBodyParms();
        float tmp;
        // With massIndex 22.0 and age 30, sex 0 gives 26.4 + 6.9 - 5.4 = 27.9, and any other sex
        // subtracts a further 10.8 for 17.1.
        if (sex == 0)
            tmp = 1.2f * massIndex + 0.23f * age - 5.4f;
        else
            tmp = 1.2f * massIndex + 0.23f * age - 5.4f - 10.8f;
        Log.i(TAG, "体脂率:" + tmp);

        return NumberUtils.keepPrecision(tmp, 1);
    }

    public static int calculateHealthIndex(float massIndex, float fatRate) {
        initBodyParms();
        int healthIndex_int;
        if (sex == 0) {
            // Each score peaks when its input equals the target (BMI 24; fat rate 29 here, 19 in
            // the other branch) and falls linearly with the relative distance. A BMI of 0 or 48
            // scores 0 for that part, and further away the score goes negative.
            float healthIndex_float1 = (1 - Math.abs((massIndex - 24) / 24)) * 35; // BMI得分
            Log.i(TAG, "healthIndex wman 1:" + healthIndex_float1);
            float healthIndex_float2 = (1 - Math.abs((fatRate - 29) / 29)) * 65; // 体脂率得分
            Log.i(TAG, "healthIndex wman 2:" + healthIndex_float2);
            // The cast truncates toward zero, so 98.9 becomes 98.
            healthIndex_int = (int) (healthIndex_float1 + healthIndex_float2);
            Log.i(TAG, "healthIndex wman 3:" + healthIndex_int);
        } else {
            float healthIndex_float1 = (1 - Math.abs((massIndex - 24) / 24)) * 35;
            Log.i(TAG, "healthIndex man 1:" + healthIndex_float1);
            float healthIndex_float2 = (1 - Math.abs((fatRate - 19) / 19)) * 65;
            Log.i(TAG, "healthIndex man 2:" + healthIndex_float2);
            healthIndex_int = (int) (healthIndex_float1 + healthIndex_float2);
            Log.i(TAG, "healthIndex man 3:" + healthIndex_int);
        }
        // The sum is used as is, so a perfect 35 + 65 = 100 yields 100. For
        // example, BMI 22.9 with fat rate 29.0 (sex 0) gives 33.4 + 65 = 98.
        int healthyGrade = healthIndex_int;
        Log.i(TAG, "健康指数:" + healthyGrade);
        // Negative sums are clamped to 0, so the result stays within 0..100.
        if (healthyGrade < 0)
            healthyGrade = 0;
        return healthyGrade;
    }

    public static String getBMIDesp(float massIndex) {
        initBodyParms();
        // The bands are half-open: under 19, 19 to under 25, 25 to under 29, and 29 or more, so
        // 25.0 already counts as more_weight.
        if (massIndex < 19) {
            return UIHelper.getString(R.string.light);
        } else if (massIndex >= 19 && massIndex < 25) {
            return UIHelper.getString(R.string.health);
        } else if (massIndex >= 25 && massIndex < 29) {
            return UIHelper.getString(R.string.more_weight);
        } else {
            return UIHelper.getString(R.string.fat);
        }
    }

    public static String getFatRateDesp(float fatRate) {
        initBodyParms();
        // Sex 0 uses band edges 21, 26, 31 and 36, and other values use the same five bands
        // shifted down by 10 (11, 16, 21, 26).
        if (sex == 0) {
            if (fatRate < 21) {
                return UIHelper.getString(R.string.thin);
            } else if (fatRate >= 21 && fatRate < 26) {
                return UIHelper.getString(R.string.a_thin);
            } else if (fatRate >= 26 && fatRate < 31) {
                return UIHelper.getString(R.string.stantard);
            } else if (fatRate >= 31 && fatRate < 36) {
                return UIHelper.getString(R.string.a_fat);
            } else
                return UIHelper.getString(R.string.fat);
        } else {
            if (fatRate < 11) {
                return UIHelper.getString(R.string.thin);
            } else if (fatRate >= 11 && fatRate < 16) {
                return UIHelper.getString(R.string.a_thin);
            } else if (fatRate >= 16 && fatRate < 21) {
                return UIHelper.getString(R.string.stantard);
            } else if (fatRate >= 21 && fatRate < 26) {
                return UIHelper.getString(R.string.a_fat);
            } else {
                return UIHelper.getString(R.string.fat);
            }
        }
    }

    /**
     * The order matters: the fat rate is derived from the BMI just computed, and both feed the
     * health index, with each step reloading the body values.
     */
    public static int calculateHealthScore() {
        //2.计算体指率
        float bmi = calculateBMI();
        float fatRate = calculateFatRate(bmi);
        //3.计算健康分数
        int healthScore = calculateHealthIndex(bmi, fatRate);
        Log.i(TAG, "健康得分:" + healthScore);
        return healthScore;
    }

    // 最简单的卡路里算法，基于距离
    public static final float SPORT_INDEX_WALK = 0.8214f;
    public static final float SPORT_INDEX_RUN = 1.0360f;
    public static final float SPORT_INDEX_BIKE = 0.6142f;

    /**
     * Calories are km × cached weight × sport factor, so with weight 60 a 5 km run gives 5 × 60 ×
     * 1.036 = 310.8.
     */
    public static float getCalOfWalk(int km) {
        return km * calculateBaseCal(SPORT_INDEX_WALK);
    }

    public static float getCalOfRun(int km) {
        return km * calculateBaseCal(SPORT_INDEX_RUN);
    }

    public static float getCalOfBike(int km) {
        return km * calculateBaseCal(SPORT_INDEX_BIKE);
    }

    /**
     * This method does not call initBodyParms, so it uses the weight from class initialization or
     * from the last metric call that refreshed it.
     */
    public static float calculateBaseCal(float sportMode) {
        //体重估算法，可消耗卡=活动距离×体重(kg)×运动指数
        return weight * sportMode;
    }
}
