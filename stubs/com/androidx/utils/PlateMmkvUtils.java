// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): its MMKV store, kept in SharedPreferences (MMKV's native library can't load here).
package com.androidx.utils;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.sdk.sdk.sdk.app.AppHolder;

public class PlateMmkvUtils {
    private static SharedPreferences prefs() {
        return AppHolder.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public static String getString(String key) {
        return getString(key, "");
    }
}
