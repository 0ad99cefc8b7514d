// Stand-in for Baidu Location SDK: LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    // The SDK reports "gcj02" unless told otherwise; the map SDK wants "bd09ll".
    String coorType = "gcj02";
    boolean isNeedAddress;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
