/*
 * Stores one boolean in the "ad_preferences" preferences; it reads as true until set, and
 * TTAdManagerHolder passes it to the SDK at init.
 */
package com.torravia.camera.photo.base;

import com.torravia.camera.photo.App;
import com.torravia.camera.photo.util.SpUtils;

/**
 * The personalised-ads switch of the Mine tab, kept across starts.
 */
public class AdPreferences {
    private static final String KEY = "personalized_ad";

    private static SpUtils sp() {
        return new SpUtils(App.getContext(), "ad_preferences");
    }

    public static boolean isPersonalizedAdEnabled() {
        return sp().getValue(KEY, true);
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        sp().putValue(KEY, enabled);
    }
}
