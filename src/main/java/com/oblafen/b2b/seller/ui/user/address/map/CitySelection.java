/*
 * Turns Baidu map searches into LiveData. Three entry points start one of three searches: a
 * keyword search in a city, a reverse geocode, or a nearby keyword search. The asynchronous
 * callbacks then publish the POI list as the new value. One instance listens to both PoiSearch and
 * GeoCoder, so whichever result arrives last is what observers see. setCity has to run before
 * searchInCity.
 */
package com.oblafen.b2b.seller.ui.user.address.map;

import android.arch.lifecycle.LiveData;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.List;

/**
 * POI 搜索结果。Each search replaces the value with the places found, or null when nothing is
 * found.
 */
public class CitySelection extends LiveData<List<PoiInfo>>
        implements OnGetPoiSearchResultListener, OnGetGeoCoderResultListener {

    /**
     * Both search objects are created once per instance and reused for every search. Their
     * listeners are attached in the constructor.
     */
    private final PoiSearch poiSearch = PoiSearch.newInstance();
    private final GeoCoder geoCoder = GeoCoder.newInstance();
    private String city;

    public CitySelection() {
        poiSearch.setOnGetPoiSearchResultListener(this);
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    /**
     * The city searchInCity searches in.
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * 在当前城市内按关键字搜索
     */
    public void searchInCity(String keyword) {
        // If setCity has not run yet, the search is built with a null city.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword));
    }

    /**
     * 搜索附近：the places around the point, from its reverse geocode.
     */
    public void searchNearby(LatLng latLng) {
        // This search's places arrive through onGetReverseGeoCodeResult, not through the POI
        // search callback.
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
    }

    /**
     * 按关键字搜索附近，多个关键字用 $ 分隔
     */
    public void searchNearbyByKeyword(String keyword, LatLng latLng) {
        poiSearch.searchNearby(new PoiNearbySearchOption().keyword(keyword).location(latLng));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // LiveData.setValue must run on the main thread, so this callback has to arrive on it.
        setValue(result.getAllPoi());
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The nearby places are the POI list attached to the reverse geocode result.
        setValue(result.getPoiList());
    }
}
