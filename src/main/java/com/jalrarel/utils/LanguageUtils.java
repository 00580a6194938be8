/*
 * Compares the default Locale's language code by prefix, so every regional variant of Chinese or
 * Arabic matches.
 */
package com.jalrarel.utils;

import java.util.Locale;

/**
 * 当前语言判断
 */
public class LanguageUtils {

    public static boolean isZh() {
        return Locale.getDefault().getLanguage().startsWith("zh");
    }

    public static boolean isArabic() {
        return Locale.getDefault().getLanguage().startsWith("ar");
    }
}
