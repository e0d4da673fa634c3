/** Stand-in for the Baidu search SDK (not served by the registry): a reverse geocode request. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }

    /** The answer has one format here. */
    public ReverseGeoCodeOption newVersion(int version) { return this; }

    /** Bounds the nearby-place list of the answer, which this stand-in does not give. */
    public ReverseGeoCodeOption radius(int radius) { return this; }
}
