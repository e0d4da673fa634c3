/*
 * Holds ad switches that last only for this process in static fields, and stores ad ids in the
 * "ad_config" preferences so they survive restarts. Each getter or setter builds a fresh SpUtils
 * over that file, so a value that is set is read back by the next get. Empty ids are the default,
 * and AdManager shows no ad for an empty id.
 */
package com.torravia.camera.photo.ad;

import android.os.Build;

import com.torravia.camera.photo.App;
import com.torravia.camera.photo.util.SpUtils;

/**
 * Ad switches of this run, and the ad ids from the config server, kept across starts.
 */
public class AdConfig {
    /** Analytics app key (placeholder: the real key is issued by the analytics service). */
    public static final String UmengId = "umeng_app_key";
    /**
     * These three are plain statics, reset to these values on every start.
     */
    public static boolean adDisable = false;
    public static int vacation = 1;
    public static boolean isShowSplashAd = true;

    private static SpUtils sp() {
        return new SpUtils(App.getContext(), "ad_config");
    }

    /**
     * Compares the device manufacturer ignoring case, so "HUAWEI" and "Honor" both match.
     */
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** "1" is the placeholder until the server gives an app id. */
    public static String getAdAppId() {
        return sp().getValue("AdAppId", "1");
    }

    public static void setAdAppId(String id) {
        sp().putValue("AdAppId", id);
    }

    /**
     * Defaults to an empty string until set, which keeps this ad kind from loading.
     */
    public static String getSplashCodeId() {
        return sp().getValue("SplashCodeId", "");
    }

    public static void setSplashCodeId(String id) {
        sp().putValue("SplashCodeId", id);
    }

    public static String getVideoCodeId() {
        return sp().getValue("VideoCodeId", "");
    }

    public static void setVideoCodeId(String id) {
        sp().putValue("VideoCodeId", id);
    }

    public static String getDialogCodeId() {
        return sp().getValue("DialogCodeId", "");
    }

    public static void setDialogCodeId(String id) {
        sp().putValue("DialogCodeId", id);
    }

    public static String getBannerCodeId() {
        return sp().getValue("BannerCodeId", "");
    }

    public static void setBannerCodeId(String id) {
        sp().putValue("BannerCodeId", id);
    }

    public static String getFeedCodeId() {
        return sp().getValue("FeedCodeId", "");
    }

    public static void setFeedCodeId(String id) {
        sp().putValue("FeedCodeId", id);
    }
}
