/**
 * Stand-in for the Baidu map SDK (not served by the registry): initialising after the privacy
 * consent loads the stand-in's place data (assets/baidu_stub/poi.csv) that answers searches.
 */
package com.baidu.mapapi;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiStore;

public class SDKInitializer {
    private static boolean agreed;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreed = agree;
    }

    public static void initialize(Context context) {
        if (!agreed) throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) not called");
        PoiStore.load(context.getAssets());
    }
}
