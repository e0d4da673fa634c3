/** Stand-in for the Baidu search SDK (not served by the registry): an answer kind the app asks none of. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
