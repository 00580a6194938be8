/*
 * Converts stored body and distance values into the user's chosen units and builds localized
 * display strings for them. Each method reads the unit preference from MySPUtils at call time. The
 * int-returning converters truncate their result through a cast.
 */
package com.jalrarel.utils;

import com.jalrarel.Constant;
import com.jalrarel.legend.bt.R;
import com.jalrarel.ui.widget.UIHelper;

public class UnitConvertUtils {
    public static String getConvertWeight() {
        return getConvertWeight(MySPUtils.getWeight());
    }

    /**
     * Only WEIGHT_UNIT_KG shows kilograms; any other unit formats the truncated pound value.
     */
    public static String getConvertWeight(int weight) {
        return MySPUtils.getWeightUnit() == Constant.WEIGHT_UNIT_KG ? UIHelper.getString(R.string._n_kg, weight):UIHelper.getString(R.string._n_pound,UnitConvertUtils.kg2Pound(weight));
    }

    public static String getConvertHeight() {
        return getConvertHeight(MySPUtils.getHeight());
    }

    public static String getConvertHeight(int height) {
        return MySPUtils.getHeightUnit() == Constant.HEIGHT_UNIT_CM ? UIHelper.getString(R.string._n_cm, height):UIHelper.getString(R.string._n_inch,metrictoIntch(height));
    }


    /**
     * Any unit other than DISTANCE_UNIT_KM converts to miles, so 10 km becomes 6.2137.
     */
    public static double getConvertDist(double dist) {
        return MySPUtils.getDistanceUnit() != Constant.DISTANCE_UNIT_KM ? UnitConvertUtils.km2Mi(dist) : dist;
    }

    /**
     * 获取英里/公里单位
     */
    public static String getConvertMileUnite() {
        // DISTANCE_UNIT_KM picks the km label, and any other value picks mi.
        return UIHelper.getString((MySPUtils.getDistanceUnit() == Constant.DISTANCE_UNIT_KM) ? R.string.km : R.string.mi);
    }


    /**
     * 37 °C gives 37 × 1.8 + 32 = 98.6 before keepPrecision with zero decimals and the int cast.
     */
    public static int sheshiConvertHuashi(int celsius) {
//        用摄氏度(°C)乘以1.8然后加上32就换算成了华氏度(°F)
        return (int) NumberUtils.keepPrecision(celsius * 1.8f + 32f, 0);
    }

    public static float sheshiConvertHuashiFloat(float celsius) {
//        用摄氏度(°C)乘以1.8然后加上32就换算成了华氏度(°F)
        return NumberUtils.keepPrecision(celsius * 1.8f + 32f, 1);
    }

    /**
     * 获取运动模式
     */
    public static String convertStrBySportMode(int sportMode) {

        // A value of 1 maps to walk and 2 to run, and every other value, including 0, maps to
        // bike.
        return sportMode == 1 ? UIHelper.getString(R.string.walk) : (sportMode == 2 ? UIHelper.getString(R.string.run) : UIHelper.getString(R.string.bike));
    }

    public static int metrictoIntch(double val_metri) {
        int val_intch;
        double feet_meternum = 3.2808399;
        // Converts centimetres to inches via metres and feet, truncated: 170 gives 1.7 × 3.2808399
        // × 12 = 66.93, so 66.
        val_intch = (int) (val_metri / 100 * feet_meternum * 12);
        return val_intch;
    }

    public static int intchtoMetric(double val_intch) {
        int val_metri;
        double feet_meternum = 3.2808399;
        // The reverse path truncates again, so 66 inches returns 167, not 170, and round trips can
        // drift downward.
        val_metri = (int) (val_intch / 12 / feet_meternum * 100);
        return val_metri;
    }


    public static int kg2Pound(int mKg) {
        int mPound;
        double g = 2.2046226;
        // 70 kg gives 154.32, stored as 154, and pound2Kg(154) then yields 69.
        mPound = (int) (mKg * g);
        return mPound;
    }

    public static int pound2Kg(int mPound) {
        int mKg;
        double g = 2.2046226;
        mKg = (int) (mPound / g);
        return mKg;
    }


    // km和mi轉換
    public static double km2Mi(double km) {
        return km * 0.62137;
    }
}
