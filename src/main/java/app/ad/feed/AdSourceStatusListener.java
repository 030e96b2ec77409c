/*
 * Only logs each ad-source result under the AdSourceStatus tag, with the placement id and, on
 * failure, the error message; no state changes.
 */
package app.ad.feed;

import android.util.Log;

import com.windmill.sdk.WMAdSourceStatusListener;
import com.windmill.sdk.WindMillError;

/**
 * 广告源加载日志
 */
public class AdSourceStatusListener implements WMAdSourceStatusListener {
    @Override
    public void onAdSourceLoaded(String placementId) {
        Log.d("AdSourceStatus", "loaded:" + placementId);
    }

    @Override
    public void onAdSourceFailed(String placementId, WindMillError error) {
        Log.d("AdSourceStatus", "failed:" + placementId + " " + error.getMessage());
    }
}
