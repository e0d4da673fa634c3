package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Stand-in for Umeng analytics (analytics service, not served by the registry): events are only logged. */
public final class MobclickAgent {
    public enum PageMode {AUTO, MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("MobclickAgent", eventId + ": " + label);
    }

    /**
     * Empty; Umeng records sessions with these.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
