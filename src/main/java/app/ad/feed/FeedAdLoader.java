/*
 * Loads a WindMill native ad for the entry's luck id and shows it in a NativeAdDialog. show()
 * first calls calcSize(), which sets the width and height that loadAd() passes as request options.
 * If the shared cache already holds a ready WMNativeAd for the id, show() uses it. Otherwise
 * loadAd() builds or reuses the request, and its load listener calls showNativeAd() once the ad is
 * ready. Every failure path reports through callback.onError and then calls destroy(), which
 * releases the ad data and the ad.
 */
package app.ad.feed;

import android.app.Dialog;
import android.util.Log;

import com.androidx.provider.R;
import com.androidx.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ad.sdk.manager.AdSdkHolder;
import app.ad.sdk.manager.AdSdkManager;
import app.ad.sdk.utils.DisplayUtils;

/**
 * 信息流
 */
public class FeedAdLoader extends AdBase {
    public String logTag = "SigRenderInterVideo";

    public WMNativeAd nativeAd;
    /**
     * Set only when a load returns a non-empty list, so that destroy() can release each item.
     */
    public List<WMNativeAdData> nativeAdDataList;

    public int adWidth;
    public int adHeight;

    /**
     * Only a non-express first item opens the dialog; express data is stored but not shown here,
     * and an empty list does nothing.
     */
    public final void showNativeAd() {
        try {
            List<WMNativeAdData> nativeADDataList = nativeAd.getNativeADDataList();

            if (!nativeADDataList.isEmpty()) {
                nativeAdDataList = nativeADDataList;
                if (!nativeADDataList.get(0).isExpressAd()) {
                    Dialog nativeAdDialog = new NativeAdDialog(context, nativeAd, callback, false);
                    // The dialog is shown only if the activity is not finishing or destroyed, so
                    // no window is added to an activity that is going away.
                    if (!context.isFinishing() && !context.isDestroyed()) {
                        if (!nativeAdDialog.isShowing()) nativeAdDialog.show();
                    }
                }
            }

        } catch (Exception e) {
            // Any exception while showing reports an error and tears down both the ad and the base
            // state.
            if (callback != null)
                callback.onError(PlateStringUtils.getString(R.string.kubaqq), entry.getLuckId(), e.getMessage());
            destroy();

        }
    }

    public final void loadAd() {
        // Clears the cache slot for this id so an earlier preloaded object cannot be picked up by
        // a later show().
        AdSdkHolder.cache().put(entry.getLuckId(), null);

        // The sizes come from calcSize(); a height of 0 is what calcSize() always sets.
        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", adWidth);
        options.put("ad_key_height", adHeight);

        if (nativeAd == null) {
            // The existing nativeAd is reused if present; destroy() nulls it, so a new request is
            // built after teardown.
            nativeAd = new WMNativeAd(context, new WMNativeAdRequest(entry.getLuckId(), null, 3, options)); // create Class NativeAd
        }

        //开启日志回调
        nativeAd.setAdSourceStatusListener(new AdSourceStatusListener());

        nativeAd.loadAd(new WMNativeAd.NativeAdLoadListener() {

            @Override
            public void onFeedAdLoad(String nativeAdDatas) {
                // Data is only displayed once the SDK reports the ad ready; otherwise the load
                // result is ignored.
                if (nativeAd != null && nativeAd.isReady()) showNativeAd();
            }

            @Override
            public void onError(WindMillError error, String s) {
                Log.d(logTag, "onError:" + error.getMessage());
                if (callback != null)
                    callback.onError(PlateStringUtils.getString(R.string.kubaqq), entry.getLuckId(), error.getMessage());

                destroy();
            }
        });

        // Reported as soon as the request starts, before the listener has any result.
        AdSdkManager.getInstance().reportLoad();
    }

    @Override
    public void show() {
        try {
            if (callback != null)
                callback.onRequest(PlateStringUtils.getString(R.string.kubaqq), entry.getLuckId());

            AdSdkManager.getInstance().preShow();
            // Must run before loadAd() so the request options carry the current width.
            calcSize();

            // On a cache hit the slot is emptied right after it is read, so a preloaded ad is used
            // at most once; an ad that is not ready falls back to a fresh load.
            if (AdSdkHolder.cache().get(entry.getLuckId()) != null && AdSdkHolder.cache().get(entry.getLuckId()) instanceof WMNativeAd) {
                nativeAd = (WMNativeAd) AdSdkHolder.cache().get(entry.getLuckId());
                Log.e(logTag, "预缓存 to show");

                AdSdkHolder.cache().put(entry.getLuckId(), null);
                if (nativeAd != null && nativeAd.isReady())
                    showNativeAd();
                else {
                    loadAd();
                }
                return;
            }

            Log.e(logTag, "广告object为null -> 重新加载");
            loadAd();


        } catch (Exception e) {
            if (callback != null)
                callback.onError(PlateStringUtils.getString(R.string.kubaqq), entry.getLuckId(), e.getMessage());

            destroy();
        }
    }

    @Override
    public void destroy() {
        // Each data item is destroyed before the ad itself, and nativeAd is nulled so the next
        // loadAd() builds a new request.
        if (nativeAdDataList != null && nativeAdDataList.size() > 0) {
            for (WMNativeAdData nativeAdData : nativeAdDataList) {
                nativeAdData.destroy();
            }
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.destroy();
    }

    public final void calcSize() {
        // In any mode other than 0 on a 1080-pixel-wide screen, the width is (int)(1080 * 0.8) =
        // 864.
        if (sizeMode == 0) adWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp(20.0F);
        else adWidth = (int) (DisplayUtils.getScreenWidth(context) * 0.8);
        adHeight = 0; //自适应
    }
}
