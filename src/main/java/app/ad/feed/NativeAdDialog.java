/*
 * Shows one loaded native ad in a popup. The constructor routes show and dismiss events to the
 * callback, so onClose fires however the dialog closes, including a back press when it is
 * cancelable. onCreate renders the first ad entry with FeedAdRender and adds the view to
 * ad_container, and the close icon dismisses.
 */
package app.ad.feed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.androidx.provider.R;
import com.androidx.provider.callback.ResourceCallback;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;

/**
 * 信息流广告弹窗：展示第一条广告，显示与关闭时通知回调
 */
public class NativeAdDialog extends Dialog {
    private final WMNativeAd nativeAd;
    private final ResourceCallback callback;

    public NativeAdDialog(Activity activity, WMNativeAd nativeAd, ResourceCallback callback, boolean cancelable) {
        super(activity);
        this.nativeAd = nativeAd;
        this.callback = callback;
        setCancelable(cancelable);
        setOnShowListener(d -> {
            if (callback != null) callback.onShow();
        });
        setOnDismissListener(d -> {
            if (callback != null) callback.onClose();
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_native_ad);
        // Needs at least one loaded entry; any further entries are not shown.
        WMNativeAdData ad = nativeAd.getNativeADDataList().get(0);
        FeedAdRender render = new FeedAdRender(0);
        View view = render.createView(getContext(), ad.getAdPatternType());
        render.renderAdView(view, ad);
        ((FrameLayout) findViewById(R.id.ad_container)).addView(view);
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}
