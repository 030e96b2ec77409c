// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): its switches answer false until a test turns them on.
package com.androidx.basis;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import sdk.sdk.sdk.sdk.app.AppHolder;
import sdk.sdk.sdk.sdk.device.DeviceInfo;

public class BasisTask {
    public static final String BASIS_ONE = "inter_1";
    public static final String BASIS_TWO = "full_1";
    public static final String BASIS_THREE = "native_1";
    public static final String BASIS_FOUR = "reward_1";
    public static final String BASIS_FIVE = "native_mix_1";

    /** switches, off unless a test sets them */
    public static boolean totalW, insideL, inOpen, wall;
    public static final Set<Integer> events = new HashSet<>();
    public static int ggsSource;
    /** what uploadLaunchAndBj reported last */
    public static Map<String, Object> lastReport;

    public static boolean isTotalWOnoff() {
        return totalW;
    }

    public static boolean isInsideLOnoff() {
        return insideL;
    }

    public static boolean exeTaskEventResultBoolen(Context context, int event) {
        return events.contains(event);
    }

    public static boolean isInOpen(Context context) {
        return inOpen;
    }

    public static boolean wallOpen(Activity activity, boolean show) {
        return wall;
    }

    public static void getConfAll(Runnable callback) {
        callback.run();
    }

    public static void uploadLaunchAndBj() {
        lastReport = DeviceInfo.buildReportParams("");
    }

    /** placement ids are kept in the clear here */
    public static String decryption(String value) {
        return value;
    }

    public static LuckEntry getBasisEntryByPID(String pid) {
        return new LuckEntry(pid);
    }

    public static int getLuckGGSSource() {
        return ggsSource;
    }

    public static BasisBuilder obBasisBuilder() {
        return new BasisBuilder(AppHolder.context);
    }

    public static String getBlobalBlack() {
        return "0";
    }
}
