// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): strings.
package com.androidx.utils;

import sdk.sdk.sdk.sdk.app.AppHolder;

public class PlateStringUtils {
    public static String getString(int resId) {
        return AppHolder.context.getString(resId);
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }
}
