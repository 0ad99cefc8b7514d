// Stand-in for Baidu Search SDK: ReverseGeoCodeResult, the address of a point, its city code and the places around it.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    String address;
    int cityCode;
    List<PoiInfo> poiList;

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public int getCityCode() {
        return cityCode;
    }

    /** Places within 1000 m, nearest first; null when there are none. */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
