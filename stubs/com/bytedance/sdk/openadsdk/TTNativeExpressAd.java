package com.bytedance.sdk.openadsdk;

import android.view.View;

/** Stand-in for the Pangle (CSJ) ad SDK, not served by the registry: an ad service, so it loads no ad. */
public interface TTNativeExpressAd {
    View getExpressAdView();

    void render();
}
