/*
 * Fills one place from three sources (a search result, a location fix or a reverse geocode), each
 * using join to build the address and set to store it. The class is Parcelable, so it can travel
 * in an Intent. The parcel order is address, province, city, latitude, longitude in both
 * directions.
 */
package com.torravia.camera.photo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

/**
 * The place chosen in the location picker: its address, province, city and coordinates.
 */
public class LocationModel implements Parcelable {

    /**
     * Empty strings are the defaults, so getters on a new model return "" and not null.
     */
    private String address = "";
    private String province = "";
    private String city = "";
    private double latitude;
    private double longitude;

    public LocationModel() {
    }

    /** A search result: its street address followed by its name. */
    public void setInfo(PoiInfo info) {
        set(join(info.address, null, null, info.name), info.province, info.city, info.location);
    }

    /** A location fix: its address parts. */
    public void setInfo(BDLocation location) {
        set(join(location.getProvince(), location.getCity(), location.getDistrict(), location.getStreet()),
                location.getProvince(), location.getCity(), new LatLng(location.getLatitude(), location.getLongitude()));
    }

    /** A reverse geocode of a tapped point. */
    public void setInfo(ReverseGeoCodeResult.AddressComponent detail, LatLng latLng) {
        set(join(detail.province, detail.city, detail.district, detail.street), detail.province, detail.city, latLng);
    }

    /**
     * A null province or city becomes "". latLng must not be null, as its fields are read
     * directly.
     */
    private void set(String address, String province, String city, LatLng latLng) {
        this.address = address;
        this.province = province == null ? "" : province;
        this.city = city == null ? "" : city;
        latitude = latLng.latitude;
        longitude = latLng.longitude;
    }

    /** Joins the non-empty parts; a city equal to its province (北京市北京市) is written once. */
    private static String join(String province, String city, String district, String street) {
        // Parts are appended with no separator and nulls are skipped. For example, province
        // "Beijing", city "Beijing", district "Haidian" and street null give "BeijingHaidian". For
        // a search result, the address and name are passed as the first and last parts, so "12
        // Main St" and "Library" give "12 Main StLibrary".
        StringBuilder sb = new StringBuilder();
        for (String s : new String[]{province, city != null && city.equals(province) ? null : city, district, street})
            if (s != null) sb.append(s);
        return sb.toString();
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Must read in the same order as writeToParcel writes, or fields land in the wrong place.
     */
    protected LocationModel(Parcel in) {
        address = in.readString();
        province = in.readString();
        city = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
        @Override
        public LocationModel createFromParcel(Parcel in) {
            return new LocationModel(in);
        }

        @Override
        public LocationModel[] newArray(int size) {
            return new LocationModel[size];
        }
    };
}
