// Stand-in for the WindMill ad SDK (com.windmill.sdk, an ad service): what each ad source did.
package com.windmill.sdk;

public interface WMAdSourceStatusListener {
    void onAdSourceLoaded(String placementId);

    void onAdSourceFailed(String placementId, WindMillError error);
}
