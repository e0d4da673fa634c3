/*
 * Initialises the ad SDK from the stored app id and the personalised-ads preference, both read
 * once per init call, then starts the SDK with the caller's callback; AdManager checks
 * isInitAndReady before each load.
 */
package com.torravia.camera.photo.ad;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.torravia.camera.photo.App;
import com.torravia.camera.photo.base.AdPreferences;

/**
 * Starts the ad SDK with the stored app id and the personalised-ads preference.
 */
public class TTAdManagerHolder {

    public static void init(TTAdSdk.Callback callback) {
        TTAdSdk.init(App.getContext(), new TTAdConfig.Builder()
                .appId(AdConfig.getAdAppId())
                .personalized(AdPreferences.isPersonalizedAdEnabled())
                .build());
        TTAdSdk.start(callback);
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isInitAndReady() {
        return TTAdSdk.isSdkReady();
    }
}
