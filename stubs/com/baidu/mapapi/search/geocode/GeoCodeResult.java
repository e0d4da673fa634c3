/** Stand-in for the Baidu search SDK (not served by the registry): address-to-point answer (the app asks none). */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
