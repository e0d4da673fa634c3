package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Pangle (CSJ) ad SDK, not served by the registry: an ad service, so it loads no ad. */
public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean ready;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    /** Initialises once init() has been given a config with an app id; fails otherwise. */
    public static void start(Callback callback) {
        MAIN.post(() -> {
            ready = config != null && config.getAppId() != null && !config.getAppId().isEmpty();
            if (ready) callback.success();
            else callback.fail(4000, "appId missing");
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdConfig getConfig() {
        return config;
    }

    public static TTAdManager getAdManager() {
        return context -> new NoAdNative();
    }

    /** Every request answers, on the main thread, that there is no ad. */
    private static final class NoAdNative implements TTAdNative {
        private static final int NO_AD = 20001;

        @Override
        public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
            MAIN.post(() -> listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad")));
        }

        @Override
        public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }

        @Override
        public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
            MAIN.post(() -> listener.onError(NO_AD, "no ad"));
        }
    }
}
