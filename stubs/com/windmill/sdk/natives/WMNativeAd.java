// Stand-in for the WindMill ad SDK (com.windmill.sdk, an ad service): answers on the main thread with one ad built from the request, or an error when it names no placement.
package com.windmill.sdk.natives;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }

    private final WMNativeAdRequest request;
    private final List<WMNativeAdData> ads = new ArrayList<>();
    private WMAdSourceStatusListener statusListener;

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public void setAdSourceStatusListener(WMAdSourceStatusListener listener) {
        statusListener = listener;
    }

    public void loadAd(NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = request.getPlacementId();
            if (id == null || id.isEmpty()) {
                WindMillError error = new WindMillError(600, "placement id is empty");
                if (statusListener != null) statusListener.onAdSourceFailed(id, error);
                listener.onError(error, id);
                return;
            }
            ads.clear();
            ads.add(new WMNativeAdData("广告 " + id, "广告位 " + id + " 的推荐内容"));
            if (statusListener != null) statusListener.onAdSourceLoaded(id);
            listener.onFeedAdLoad(id);
        });
    }

    public boolean isReady() {
        return !ads.isEmpty();
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }

    public void destroy() {
        ads.clear();
    }
}
