/** Stand-in for the Baidu location SDK (not served by the registry): how a LocationClient reports fixes. */
package com.baidu.location;

public class LocationClientOption {
    public boolean openGps;
    String coorType = "bd09ll";
    int scanSpan;
    boolean isNeedAddress;

    /** The stand-in's fixes are stored as bd09ll, the type the app asks for. */
    public void setCoorType(String coorType) { this.coorType = coorType; }
    /** Milliseconds between fixes; 0 means a single fix. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean isNeedAddress) { this.isNeedAddress = isNeedAddress; }
}
