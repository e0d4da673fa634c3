/** Stand-in for the Baidu location SDK (not served by the registry): one location fix with its address parts. */
package com.baidu.location;

public class BDLocation {
    double latitude, longitude;
    float radius, direction;
    String province, city, district, street;

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public float getDirection() { return direction; }
    public String getProvince() { return province; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
}
