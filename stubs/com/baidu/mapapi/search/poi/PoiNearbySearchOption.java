/** Stand-in for the Baidu search SDK (not served by the registry): a keyword search around a point. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {
    LatLng location;
    int radius;
    String keyword;

    public PoiNearbySearchOption location(LatLng location) { this.location = location; return this; }

    public PoiNearbySearchOption radius(int radius) { this.radius = radius; return this; }

    public PoiNearbySearchOption keyword(String keyword) { this.keyword = keyword; return this; }

    /** Every place here carries its full details. */
    public PoiNearbySearchOption scope(int scope) { return this; }
}
