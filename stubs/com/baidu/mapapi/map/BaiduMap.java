/**
 * Stand-in for the Baidu map SDK (not served by the registry): the state of one MapView's map
 * (markers, status, location dot, click listener); the view is a plain renderer.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    final List<MarkerOptions> markers = new ArrayList<>();
    MapStatus status = new MapStatus.Builder().build();
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    OnMapClickListener clickListener;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    public boolean isMyLocationEnabled() { return myLocationEnabled; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (!enabled) myLocationData = null;
    }

    /** Ignored while the location layer is off, as the dot is then not drawn. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) myLocationData = data;
    }

    public void addOverlay(MarkerOptions options) { markers.add(options); }

    public void clear() { markers.clear(); }

    public void setMapStatus(MapStatusUpdate update) { status = update.status; }

    public void setOnMapClickListener(OnMapClickListener listener) { clickListener = listener; }
}
