// Stand-in for Baidu Location SDK: BDLocation, one position fix. The city is only filled when the
// LocationClientOption asked for the address (setIsNeedAddress).
package com.baidu.location;

public class BDLocation {
    double latitude;
    double longitude;
    String city;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }
}
