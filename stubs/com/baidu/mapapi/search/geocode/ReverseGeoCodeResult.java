/** Stand-in for the Baidu search SDK (not served by the registry): the address of a point. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    AddressComponent addressDetail;
    LatLng location;

    public AddressComponent getAddressDetail() { return addressDetail; }

    public LatLng getLocation() { return location; }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
    }
}
