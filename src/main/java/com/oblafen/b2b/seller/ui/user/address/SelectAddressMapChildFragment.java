/*
 * Shows one tab of places around a location. The parent passes coordinates through setLocation,
 * which marks the tab as not loaded. lazyLoad then searches either for nearby places or by
 * keyword, chosen by the office-building flag in the arguments. Each tab has its own
 * CitySelection: it takes the city from the shared view model, and its results fill the adapter.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.user.address.map.CitySelection;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.widget.refresh.SmartRefreshHelper;

public class SelectAddressMapChildFragment extends BaseLazyFragment<SelectMapAddressViewModel> {

    private SmartRefreshHelper stateLayoutHelper;
    private SelectAddressMapChildPoiAdapter poiAdapter;
    private double latitude, longitude;
    private CitySelection searchResultLiveData;
    private String title;
    private boolean isOfficeBuilding;

    public static SelectAddressMapChildFragment newInstance(String title, boolean isOfficeBuilding) {
        Bundle args = new Bundle();

        SelectAddressMapChildFragment fragment = new SelectAddressMapChildFragment();
        fragment.setArguments(args);
        args.putString("KEY_TITLE", title);
        args.putBoolean("KEY_BOOLEAN" ,isOfficeBuilding);
        return fragment;
    }

    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        // Marks the tab as not loaded once the coordinates change.
        this.setHasLoaded(false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initViewModel(SelectMapAddressViewModel.class);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        stateLayoutHelper = new SmartRefreshHelper();
        stateLayoutHelper.initView(view);
        stateLayoutHelper.setEnableRefresh(false);
        // Each tab owns its own CitySelection, so one tab's results never reach another tab's
        // list; only the city comes from the shared view model.
        searchResultLiveData = new CitySelection();
        mViewModel.getCityLiveData().observe(this, searchResultLiveData::setCity);
        // When the title argument is absent, it falls back to the "all" label. The arguments are
        // kept across a recreation, so they are read every time.
        title = getArguments().getString("KEY_TITLE", getString(R.string.text_all));
        isOfficeBuilding = getArguments().getBoolean("KEY_BOOLEAN", false);
        poiAdapter = new SelectAddressMapChildPoiAdapter();
        poiAdapter.setFragment(this);
        stateLayoutHelper.setAdapter(poiAdapter);
        searchResultLiveData.observe(this, list -> {
            poiAdapter.setList(list);
        });
    }



    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void lazyLoad() {
        // Zero is taken to mean no location yet: setLocation(0, 116.4) leads to no search, and so
        // would any real point lying exactly on the equator or the prime meridian.
        if(latitude != 0 && longitude != 0){
            // The flag comes from the arguments: true runs a keyword search around the point,
            // false runs a plain nearby search.
            if(isOfficeBuilding){
                searchOfficeBuilding();
            }else {
                searchNearby();
            }
        }

    }

    /**
     * 搜索附近
     */
    public void searchNearby(){
        searchResultLiveData.searchNearby(new LatLng(latitude, longitude));
    }

    /**
     * 搜索写字楼
     */
    public void searchOfficeBuilding(){
        String keyword = title;
        // Only the office-building tab swaps its label for a fixed multi-keyword string; every
        // other title is searched exactly as given.
        if(getString(R.string.text_office_building).equals(keyword))keyword = "写字楼$房地产$大厦";
        searchResultLiveData.searchNearbyByKeyword(keyword, new LatLng(latitude, longitude));
    }


}
