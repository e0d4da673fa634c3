/** Stand-in for the Baidu map SDK (not served by the registry): a labelled place tapped on the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapPoi {
    private final LatLng position;

    MapPoi(LatLng position) { this.position = position; }

    public LatLng getPosition() { return position; }
}
