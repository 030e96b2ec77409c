// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): the main thread.
package com.androidx.utils;

import android.os.Handler;
import android.os.Looper;

public class PlateThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else new Handler(Looper.getMainLooper()).post(runnable);
    }
}
