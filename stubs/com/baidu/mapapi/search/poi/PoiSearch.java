/**
 * Stand-in for the Baidu search SDK (not served by the registry): a nearby search lists the known
 * places (PoiStore) whose name holds the keyword within the radius, nearest first, posted to the
 * main thread (NO_ERROR with an empty list when none).
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiStore;

public class PoiSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() { return new PoiSearch(); }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchNearby(PoiNearbySearchOption option) {
        PoiResult r = new PoiResult();
        r.allPoi = PoiStore.nearby(option.location, option.radius, option.keyword);
        handler.post(() -> { if (listener != null) listener.onGetPoiResult(r); });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
