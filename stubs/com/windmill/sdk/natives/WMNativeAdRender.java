// Stand-in for the WindMill ad SDK (com.windmill.sdk, an ad service): how an app draws a native ad.
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender<T> {
    View createView(Context context, int patternType);

    void renderAdView(View view, T ad);
}
