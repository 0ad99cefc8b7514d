/*
 * Holds the state shared by the map address pages: the selected POI, a search trigger, the current
 * city as LiveData with a CitySelection, and one MapLocator bound to the map it was built for.
 * SelectAddressMapFragment observes the POI and the city and drives the locator through
 * initLocator.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.core.PoiInfo;
import com.oblafen.b2b.seller.ui.user.address.map.CitySelection;
import com.oblafen.b2b.seller.ui.user.address.map.MapLocator;
import com.oblafen.base.BaseViewModel;

public class SelectMapAddressViewModel extends BaseViewModel {

    private MutableLiveData<PoiInfo> poiLiveData = new MutableLiveData<>();
    private MutableLiveData<Object> searchTrigger = new MutableLiveData<>();
    private MapLocator locator;
    private BaiduMap locatorMap;
    private MutableLiveData<String> cityLiveData;
    private CitySelection citySelection;

    /**
     * The city LiveData and the CitySelection are created once per view model, so every page that
     * reads them gets the same objects.
     */
    public SelectMapAddressViewModel() {
        if (cityLiveData == null) {
            cityLiveData = new MutableLiveData<>();
        }
        if (citySelection == null) {
            citySelection = new CitySelection();
        }
    }

    public MutableLiveData<String> getCityLiveData() {
        return cityLiveData;
    }

    public CitySelection getCitySelection() {
        return citySelection;
    }

    /**
     * Returns null until initLocator has been called.
     */
    public MapLocator getLocator() {
        return locator;
    }

    /**
     * Later calls with the same map return the same locator. A new map (the map page's view made
     * again after a recreation) gets a new locator bound to it.
     */
    public MapLocator initLocator(Context context, BaiduMap baiduMap) {
        // The maps are compared by identity. Calling again with the same map returns the existing
        // locator, while a different map instance replaces both the locator and the stored map.
        if (locator == null || locatorMap != baiduMap) {
            locator = new MapLocator(context, baiduMap);
            locatorMap = baiduMap;
        }
        return locator;
    }

    public MutableLiveData<PoiInfo> getSelectedPoi() {
        return poiLiveData;
    }

    public MutableLiveData<Object> getSearchTrigger() {
        return searchTrigger;
    }
}
