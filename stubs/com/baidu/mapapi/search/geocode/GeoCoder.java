/**
 * Stand-in for the Baidu search SDK (not served by the registry): reverse geocoding answers with
 * the address parts of the nearest known place (PoiStore) and the asked point, posted to the
 * main thread; RESULT_NOT_FOUND outside the covered area.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiStore;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() { return new GeoCoder(); }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult r = new ReverseGeoCodeResult();
        r.addressDetail = PoiStore.addressAt(option.location);
        if (r.addressDetail == null) r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        else r.location = option.location;
        handler.post(() -> { if (listener != null) listener.onGetReverseGeoCodeResult(r); });
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
