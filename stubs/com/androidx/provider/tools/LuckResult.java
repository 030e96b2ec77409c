// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): SDK start-up.
package com.androidx.provider.tools;

import android.content.Context;

public class LuckResult {
    public static void init(Context context, Object config) {
    }
}
