package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

/** Stand-in for the Pangle (CSJ) ad SDK, not served by the registry: an ad service, so it loads no ad. */
public interface CSJSplashAd {
    int getInteractionType();

    void showSplashView(ViewGroup container);

    void setSplashAdListener(SplashAdListener listener);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
