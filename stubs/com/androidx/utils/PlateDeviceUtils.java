// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): device facts.
package com.androidx.utils;

import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;

import sdk.sdk.sdk.sdk.app.AppHolder;

public class PlateDeviceUtils {
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** the wlan0 hardware address, or Android's placeholder when it can't be read */
    public static String getMacAddress() {
        try {
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
            return sb.toString();
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }
    }

    public static String getUniqueDeviceId() {
        String id = Settings.Secure.getString(AppHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return PlateMD5Utils.stringToMD5((id == null ? "" : id) + Build.MANUFACTURER + Build.MODEL);
    }
}
