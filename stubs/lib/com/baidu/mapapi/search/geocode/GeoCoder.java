// Stand-in for Baidu Search SDK: GeoCoder. Requests are answered from the stand-in place service and delivered to the
// listener on the main looper, as the SDK delivers its server replies.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    // Reverse geocoding lists places this close, and knows nothing about points farther than the city radius
    // from every known place.
    private static final int POI_RADIUS = 1000;
    private static final double CITY_RADIUS = 50000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean geocode(GeoCodeOption option) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetGeoCodeResult(geocodeAnswer(option));
            }
        });
        return true;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        handler.post(() -> {
            if (!destroyed && listener != null) {
                listener.onGetReverseGeoCodeResult(reverseAnswer(option));
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The point of a place named in the address (by name, or by its street whatever the number); else the middle of the places in a district
     * the address names; else the middle of the city. Not found when the city has no known places.
     */
    private static GeoCodeResult geocodeAnswer(GeoCodeOption option) {
        GeoCodeResult result = new GeoCodeResult();
        result.address = option.address;
        String address = option.address != null ? option.address : "";
        List<PlaceServer.Place> places = PlaceServer.inCity(option.city);
        List<PlaceServer.Place> inDistrict = new ArrayList<>();
        for (PlaceServer.Place place : places) {
            if (address.contains(place.name) || address.contains(place.address.replaceAll("\\d+号$", ""))) {
                result.location = place.location;
                return result;
            }
            if (address.contains(place.district)) {
                inDistrict.add(place);
            }
        }
        if (!inDistrict.isEmpty()) {
            result.location = PlaceServer.centre(inDistrict);
        } else if (!places.isEmpty()) {
            result.location = PlaceServer.centre(places);
        } else {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        return result;
    }

    private static ReverseGeoCodeResult reverseAnswer(ReverseGeoCodeOption option) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = option.location;
        PlaceServer.Place nearest = PlaceServer.nearest(option.location, CITY_RADIUS);
        if (nearest == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        result.cityCode = nearest.cityCode;
        List<PlaceServer.Place> around = PlaceServer.within(PlaceServer.inCity(nearest.city), option.location, POI_RADIUS);
        if (!around.isEmpty()) {
            PlaceServer.Place closest = around.get(0);
            result.address = regionName(closest) + closest.district + closest.address;
            result.poiList = new ArrayList<>();
            for (PlaceServer.Place place : around) {
                result.poiList.add(place.toPoiInfo());
            }
        } else {
            result.address = regionName(nearest);
        }
        return result;
    }

    /** "四川省成都市"; a city that is its own province is named once ("重庆市"). */
    private static String regionName(PlaceServer.Place place) {
        return place.province.equals(place.city) ? place.city : place.province + place.city;
    }
}
