/** Stand-in for the Baidu map SDK (not served by the registry): a marker image, by resource id. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resId;

    BitmapDescriptor(int resId) { this.resId = resId; }
}
