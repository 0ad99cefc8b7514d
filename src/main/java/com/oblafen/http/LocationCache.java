/*
 * Process-wide singleton, created when the class loads, holding one mutable LocationInfo that
 * callers fill in through getLocationInfo. cityId and isExistsCity read that same object.
 */
package com.oblafen.http;

import android.text.TextUtils;

/**
 * 当前城市与定位的内存缓存, 签名时带上 cityId 和 authToken
 */
public class LocationCache {

    private static final LocationCache instance = new LocationCache();

    public static LocationCache getInstance() {
        return instance;
    }

    private final LocationInfo locationInfo = new LocationInfo();

    private String authToken;

    public LocationInfo getLocationInfo() {
        return locationInfo;
    }

    /**
     * True only when cityId is set and not empty; null and "" both mean no city.
     */
    public boolean isExistsCity() {
        return !TextUtils.isEmpty(locationInfo.cityId);
    }

    public String cityId() {
        return locationInfo.cityId;
    }

    public String getAuthToken() {
        return authToken;
    }

    public static class LocationInfo {
        public String cityId;
        public String cityName;
    }
}
