// Stand-in for the maker's com.androidx ad/config SDK (not served; an ad service): loads the placements' ads through the WindMill stand-in.
package com.androidx.provider.luck

import android.app.Activity
import android.view.ViewGroup
import app.ad.feed.FeedAdLoader
import app.ad.feed.FeedAdRender
import com.androidx.basis.LuckEntry
import com.androidx.provider.callback.ResourceCallback
import com.windmill.sdk.WindMillError
import com.windmill.sdk.natives.WMNativeAd
import com.windmill.sdk.natives.WMNativeAdRequest

object LuckWork {
    /** interstitial: a FeedAdLoader shows the ad in a dialog; no placement, no ad */
    fun loadV(activity: Activity, entry: LuckEntry?, preload: Boolean, callback: ResourceCallback) {
        if (entry == null) return
        val loader = FeedAdLoader()
        loader.context = activity
        loader.entry = entry
        loader.callback = callback
        loader.sizeMode = 1
        loader.show()
    }

    fun loadN(activity: Activity, entry: LuckEntry?, container: ViewGroup, preload: Boolean, type: Int) =
        loadRNMix(activity, entry, container, preload, type, 0)

    /** native ad rendered into the container with FeedAdRender(style) */
    fun loadRNMix(activity: Activity, entry: LuckEntry?, container: ViewGroup, preload: Boolean, type: Int, style: Int) {
        if (entry == null) return
        val nativeAd = WMNativeAd(activity, WMNativeAdRequest(entry.luckId, null, 1, emptyMap()))
        nativeAd.loadAd(object : WMNativeAd.NativeAdLoadListener {
            override fun onFeedAdLoad(placementId: String?) {
                val ad = nativeAd.nativeADDataList.firstOrNull() ?: return
                val render = FeedAdRender(style)
                val view = render.createView(activity, ad.adPatternType)
                render.renderAdView(view, ad)
                container.removeAllViews()
                container.addView(view)
            }

            override fun onError(error: WindMillError, placementId: String?) {}
        })
    }
}
