/*
 * Static helpers for click debouncing, byte and string formatting, login and device checks through
 * DBHelper, starting the upload service, SIM and locale region checks, bitmap byte size, and
 * mapping sport mode numbers to resources. The only mutable state is lastClickTime, which every
 * caller of isFastDoubleClick shares.
 */
package com.jalrarel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ServiceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrarel.Constant;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.greendao.DBHelper;
import com.jalrarel.legend.bt.R;
import com.jalrarel.main.UploadDataService;
import com.jalrarel.ui.widget.UIHelper;

import java.util.Locale;

public class CommonUtils {

    private static final String TAG = "CommonUtils";

    /**
     * A single timestamp shared by all callers. It is not synchronized, and every call overwrites
     * it.
     */
    private static long lastClickTime;

    /**
     * The timestamp is updated even when true is returned, so taps that keep coming under a second
     * apart keep being rejected. The first call compares against 0 and returns false. Calls at
     * 5000 and 5800 ms give 800, which is within 1000, so the result is true.
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字节数组转成16进制字符串
     * byte[] -> hex
     *
     * @param bs
     * @return
     */
    public static String toHexString(byte[] bs) {
        // Bytes are masked to unsigned values and are not zero-padded: {1, -85} gives
        // "[0x1,0xab]". The closing bracket is added only with the last element, so an empty array
        // gives "[".
        final String pattern = "0x";
        final char split = ',';
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < bs.length; i++)
            sb.append(pattern + Integer.toHexString(bs[i] & 0xFF)).append(i == bs.length - 1 ? "]" : "" + split);
        return sb.toString();
    }


    /**
     * ascii to string
     *
     * @return
     */
    public static String asciiToString(byte[] value) {
        StringBuffer sbu = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            sbu.append(asciiToString(String.valueOf(value[i])));
        }
        return sbu.toString();
    }

    public static String asciiToString(String value) {
        StringBuilder sbu = new StringBuilder();
        // Expects comma-separated decimal codes: "72,105" gives "Hi". Any part that is not a
        // number throws NumberFormatException.
        String[] chars = value.split(",");
        for (int i = 0; i < chars.length; i++) {
            sbu.append((char) Integer.parseInt(chars[i]));
        }
        return sbu.toString();
    }

    /**
     * 十进制转二进制字符串 , 不足n位补0
     *
     * @param value 十进制数
     * @return
     */
    public static String toBinaryString(int value, int nums) {
        // Pads with zeros on the left up to nums digits and never truncates. For value 5 and nums
        // 8, "101" becomes "00000101". Negative values come out as 32 bits.
        StringBuilder sbu = new StringBuilder();
        String s = Integer.toBinaryString(value);
        for (int i = 0; i < nums - s.length(); i++) {
            sbu.append("0");
        }
        sbu.append(s);
        return sbu.toString();
    }

    /**
     * 字符串大小写转换工具
     *
     * @param oldStr
     * @return
     */
    public static String exChange(String oldStr) {
        // Swaps the case of letters and drops characters that have no case, so "aB1" gives "Ab".
        // Null gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (oldStr != null) {
            for (int i = 0; i < oldStr.length(); i++) {
                char c = oldStr.charAt(i);
                if (Character.isUpperCase(c))
                    sb.append(Character.toLowerCase(c));
                else if (Character.isLowerCase(c))
                    sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    /**
     * Characters that have no case equal their lower-case form and are kept unchanged, so "aB1"
     * gives "Ab1". Null throws here. The case conversions use the default locale.
     */
    public static String exChange2(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (s.substring(i, i + 1).equals(s.substring(i, i + 1).toLowerCase())) {
                sb.append(s.substring(i, i + 1).toUpperCase());
            } else {
                sb.append(s.substring(i, i + 1).toLowerCase());
            }
        }
        return sb.toString();
    }

    public static String convertJson(Object object) {
        // Dates are serialised as yyyyMMddHHmmss, the same pattern the heart-rate chart uses to
        // parse its strings.
        Gson gson = new GsonBuilder().setDateFormat("yyyyMMddHHmmss").create();
        return gson.toJson(object);
    }

    /**
     * 判断设备id是否一致,不一致，返回true
     * 判断是否更换了设备
     *
     * @param newOs
     * @return
     */
    public static boolean isChangeBleDevice(String newOs) {
        // Returns false when the user is not logged in or newOs is empty. Otherwise it compares
        // newOs with the device id stored for the user.
        if (DBHelper.isLogin() && !StringUtils.isEmpty(newOs)) {
            return !StringUtils.equals(DBHelper.getUserInfo().getDevid(), newOs);
        } else {
            return false;
        }
    }

    public static void uploadData() {
        boolean isLogin = DBHelper.isLogin();
        if (isLogin) {
            // bleMac is true when the stored device id is empty. The service starts only when the
            // user is logged in and an id is present.
            boolean bleMac = StringUtils.isEmpty(DBHelper.getUserInfo().getDevid());
            if (bleMac) {
                Log.i(TAG, "device id is empty ,can not upload");
            } else {
                ServiceUtils.startService(UploadDataService.class);
            }
        } else {
            Log.i(TAG, "no login ,can not upload");
        }
    }

    /**
     * 根据运动模式返回字符串
     *
     * @return
     */
    public static String convertStrBySportMode(int sportMode) {
        // Mode 1 is walk and 2 is run; every other value, 3 included, maps to bike.
        if (sportMode == 1) {
            return UIHelper.getString(R.string.walk);
        } else if (sportMode == 2) {
            return UIHelper.getString(R.string.run);
        } else {
            return UIHelper.getString(R.string.bike);
        }
    }

    /**
     * 是否要登陆
     *
     * @return
     */
    public static boolean isLoginTips() {
        // Shows a login toast as a side effect when the user is not logged in, then returns the
        // flag.
        boolean loginFlag = DBHelper.isLogin();
        if (!loginFlag) {
            ToastUtils.showShort(R.string.please_login);
        }
        return loginFlag;
    }

    public static boolean isCN(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String localCountry = telephonyManager.getSimCountryIso();
        // The SIM country check is case-insensitive and treats an empty ISO code as not CN.
        boolean isCN = !TextUtils.isEmpty(localCountry) && localCountry.toUpperCase(Locale.US).contains("CN");
        // a Chinese system language counts as CN regardless of the SIM
        Locale locale = Locale.getDefault();
        if (locale != null) {
            String language = locale.getLanguage();
            if (!StringUtils.isTrimEmpty(language) && language.contains("zh")) {
                return true;
            }
        }
        return isCN;
    }

    private static String getSimOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = null;
        try {
            // Any exception is swallowed, leaving null, which isOperatorEmpty treats as empty.
            simOperator = telephonyManager.getSimOperator();
        } catch (Exception e) {
        }
        return simOperator;
    }

    private static boolean isOperatorEmpty(String operator) {
        if (operator == null) {
            return true;
        }
        // Text containing "null" in any case also counts as empty.
        if (operator.equals("") || operator.toLowerCase(Locale.US).contains("null")) {
            return true;
        }
        return false;
    }

    public static boolean isChinaSimCard(Context context) {
        String simOperator = getSimOperator(context);
        if (isOperatorEmpty(simOperator)) {
            return false;
        }
        // The operator string starts with the mobile country code, and only the prefix 460 is
        // accepted.
        return simOperator.startsWith("460");
    }

    public static int getBitmapSize(Bitmap bitmap) {
        // KitKat and later report the allocated size, which can exceed the pixel size when a
        // bitmap is reused. Older versions fall back to byteCount, and before HONEYCOMB_MR1 to row
        // bytes times height, so 100 rows of 400 bytes give 40000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }

        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static boolean isSupportSleepOfDeepAndLight() {
        // True when the version code reported by MyPeripheral is listed in the constant array.
        return ArrayUtils.contains(Constant.VERSIONS_CODE_WITH_SLEEP_DEEP_LIGHT, MyPeripheral.getVersionCode());
    }

    /**
     * 获取跟运动模式对应图片
     *
     * @param n
     * @return
     */
    public static int getImgResIdBySportMode(int n) {
        int work;
        // Mode 1 gets hw_mc and 2 gets hw_run; every other value gets hw_cycling.
        if (n == 1) {
            work = R.mipmap.hw_mc;
        } else if (n == 2) {
            work = R.mipmap.hw_run;
        } else {
            work = R.mipmap.hw_cycling;
        }
        return work;
    }

    /**
     * 根据运动模式，获取标题字符串
     *
     * @param n
     * @return
     */
    public static int getLabelBySportMode(int n) {
        int title;
        // Unlike convertStrBySportMode, mode 3 is bike here and any other value maps to climb.
        if (n == 1) {
            title = R.string.walk;
        } else if (n == 2) {
            title = R.string.run;
        } else if (n == 3) {
            title = R.string.bike;
        } else {
            title = R.string.climb;
        }
        return title;
    }

    /**
     * 是否带有gps
     *
     * @param model
     * @return
     */
    public static boolean isWithPostionCmd(int model) {
        // True only for modes 1, 2, 7, 8 and 10.
        return (model == 1
                || model == 2
                || model == 7
                || model == 8
                || model == 10);
    }
}
