/*
 * Tells build channels apart by package name or by the UMENG_CHANNEL manifest meta-data value,
 * comparing without regard to case.
 */
package com.jalrarel.utils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.StringUtils;

public class ChannelUtils {


    public static boolean isDingWatchGT () {
        return StringUtils.equalsIgnoreCase(AppUtils.getAppPackageName(), "com.majia.adading2.watch");
    }


    /**
     * Matches channel "hiwatch" and also the googlePlay channel, while isHiwatch below matches
     * "hiwatch2".
     */
    public static boolean isHiwatch2 () {
        return StringUtils.equalsIgnoreCase(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), "hiwatch") || isGooglePlay();
    }

    public static boolean isHiwatch () {
        return StringUtils.equalsIgnoreCase(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), "hiwatch2");
    }

    public static boolean isGooglePlay () {
        return StringUtils.equalsIgnoreCase(MetaDataUtils.getMetaDataInApp("UMENG_CHANNEL"), "googlePlay");
    }
}
