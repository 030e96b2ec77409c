// Stand-in for the WindMill ad SDK (com.windmill.sdk, an ad service): one native ad (a single-image ad built from the request).
package com.windmill.sdk.natives;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class WMNativeAdData {
    private final String title;
    private final String desc;
    public boolean destroyed;

    public WMNativeAdData(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return null;
    }

    public String getCTAText() {
        return "查看详情";
    }

    /** 1: one large image */
    public int getAdPatternType() {
        return 1;
    }

    public boolean isExpressAd() {
        return false;
    }

    /**
     * Empty here, so the views get no click or impression handling, unlike the WindMill SDK, which
     * binds them to the ad.
     */
    public void bindViewForInteraction(Context context, View view, List<View> clickableViews, List<View> creativeViews, View logoView) {
    }

    public void bindImageViews(Context context, List<ImageView> imageViews, int defaultImage) {
    }

    public void bindMediaView(Context context, ViewGroup mediaLayout) {
    }

    public void destroy() {
        destroyed = true;
    }
}
