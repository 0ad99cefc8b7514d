/*
 * Runs the map-based address picker, with a Baidu texture map, a search field, a relocate icon, a
 * city label and four pager tabs of child pages. Every move of the map centre, reported through
 * MapStatusLiveData, is pushed to all child pages, and only the visible page is asked to load. The
 * shared SelectMapAddressViewModel links the parts. Its locator centres the map on the lat/lon
 * arguments and reports the city, and its city LiveData is the single path that updates the label
 * and the CitySelection. Its selected-POI LiveData animates the map, and its search trigger is
 * posted after the search panel is shown. The map view's resume, pause and destroy calls follow
 * the fragment's own lifecycle.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.user.address.map.MapReasonLiveData;
import com.oblafen.b2b.seller.ui.user.address.map.MapStatusLiveData;
import com.oblafen.base.BaseLiveDataFragment;
import com.oblafen.base.FragmentAdapter;
import com.oblafen.http.LocationCache;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.picker.AddressDataLoader;
import com.oblafen.widget.picker.AddressPickerDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地图选址主页面
 */
public class SelectAddressMapFragment extends BaseLiveDataFragment<SelectMapAddressViewModel> {
    /**
     * Pager pages in tab order, filled by initTabs; a page's index here is its tab position and
     * the adapter position that updateChildLocation compares with the current item.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles read from R.array.address_type, handed to the adapter with the pages; the list's
     * size also sets the pager's offscreen page limit.
     */
    private List<String> addressTypes = new ArrayList<>();
    private TextureMapView mapView;
    private EditText searchEdit;
    private ImageView locationIcon;
    private ImageView payTypeIcon;
    private TextView cityText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Taken from mapView in initMap; the POI observer animates it, and it is the key initLocator
     * uses to decide whether to reuse the locator.
     */
    private BaiduMap baiduMap;
    /**
     * Last province, city and district chosen in the picker dialog; they are passed back as the
     * dialog's defaults so it reopens on that choice, and they are null until the first pick.
     */
    private String province;
    private String city;
    private String district;
    private Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is obtained in onAttach so that mViewModel exists before onViewCreated
        // registers its click handlers and observers.
        initViewModel(SelectMapAddressViewModel.class, false, false);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_address_map_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = view.findViewById(R.id.mapview);
        searchEdit = view.findViewById(R.id.edit_search);
        locationIcon = view.findViewById(R.id.icon_location);
        payTypeIcon = view.findViewById(R.id.icon_pay_type);
        tabLayout = view.findViewById(R.id.tab);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = view.findViewById(R.id.viewpager);
        cityText = view.findViewById(R.id.tv_city);

        // The cached city name is shown only when it is not empty; otherwise the label keeps its
        // layout text until the locator or the picker posts a city.
        if (!TextUtils.isEmpty(LocationCache.getInstance().getLocationInfo().cityName)) {
            cityText.setText(LocationCache.getInstance().getLocationInfo().cityName);
        }

        // The handler reads getLocator() only when clicked, by which time initMap has created the
        // locator through initLocator; before that call getLocator() returns null.
        RxUtils.clicks(locationIcon).subscribe(click -> {
            ToastUtil.showLongRes(getContext(), R.string.text_location);
            // 触发定位
            mViewModel.getLocator().relocate();
        });

        // The search panel is found by the class-name tag the activity gave it. Showing it and
        // hiding this page happen in one transaction, and commitAllowingStateLoss keeps a click
        // after state saving from throwing.
        RxUtils.clicks(searchEdit).subscribe(click -> {
            //进入搜索页面
            Fragment fragment = getBaseActivity().getSupportFragmentManager()
                    .findFragmentByTag(SearchAddressFragment.class.getName());
            //显示搜索面板
            getBaseActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .show(fragment)
                    .hide(SelectAddressMapFragment.this)
                    .commitAllowingStateLoss();
            // 延迟触发搜索
            searchEdit.postDelayed(
                    () -> mViewModel.getSearchTrigger().postValue(true),
                    500L
            );
        });

        RxUtils.clicks(cityText).subscribe(click -> {
            // The keyboard is dismissed before the picker dialog opens over the page.
            dismissKeyboard();
            showAddressPicker();
        });

        mToolbar.setNavigationOnClickListener(v -> getBaseActivity().onBackPressed());

        // initTabs must run before the first map-status callback, because updateChildLocation
        // reads the pager adapter that initTabs sets.
        initMap();
        initTabs();
        // 触发选中的地址
        mViewModel.getSelectedPoi().observe(this, selected -> {
            if (selected != null) {
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(selected.location, 15.5f);
                baiduMap.animateMapStatus(mapStatusUpdate);
            }
        });
    }

    private void initTabs() {
        // 初始化tabs
        addressTypes.addAll(Arrays.asList(getResources().getStringArray(R.array.address_type)));
        // The address_type array needs at least four entries. Only the first tab gets false as its
        // second argument; the other three get true.
        // After a recreation the pager shows the restored pages (found by its own tags), so those
        // are kept here rather than new ones.
        for (int i = 0; i < 4; i++) {
            // The lookup uses the child fragment manager, the same manager handed to the adapter
            // below, so pages restored by that manager are found here.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            fragments.add(restored != null ? restored : SelectAddressMapChildFragment.newInstance(addressTypes.get(i), i != 0));
        }

        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, addressTypes));
        // The limit equals the number of titles, so pages next to the visible one stay created as
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(addressTypes.size());
        tabLayout.setupWithViewPager(viewPager);
    }

    private void initMap() {
        baiduMap = mapView.getMap();
        // 设置地图属性
        UiSettings uiSettings = baiduMap.getUiSettings();
        // Compass, rotation and tilt are turned off so the map stays flat and north-up, while the
        // scale and zoom controls stay visible.
        uiSettings.setCompassEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        mapView.showScaleControl(true);
        mapView.showZoomControls(true);
        // 监听地图状态
        new MapStatusLiveData(baiduMap).observe(this, status -> {
            // The status target is the new map centre, and it is forwarded to every tab page.
            LatLng target = status.target;
            updateChildLocation(target.latitude, target.longitude);
        });
        // 监听地图状态发生变化的原因
        new MapReasonLiveData(baiduMap).observe(this, reason ->
                mViewModel.initLocator(getContext(), baiduMap).start());

        // 定位到传入的位置
        Bundle data = getArguments();
        // getDouble returns 0.0 for a missing key, so an absent lat or lon extra becomes 0.0 here.
        double lat = data.getDouble("lat");
        double lon = data.getDouble("lon");
        // initLocator is called three times in this method with the same map, and each call
        // returns the one locator, so setCenter, start and observe all act on the same object.
        mViewModel.initLocator(getContext(), baiduMap)
                .setCenter(new LatLng(lat, lon));

        // Both locator results and picker choices post to this LiveData, and this observer is the
        // only place here that copies the city into the CitySelection and the label.
        mViewModel.getCityLiveData().observe(this, city -> {
            mViewModel.getCitySelection().setCity(city);
            cityText.setText(city);
        });

        //获取位置后的城市位置
        mViewModel.initLocator(getContext(), baiduMap).observe(this, location -> {
            if (location != null) {
                mViewModel.getCityLiveData().postValue(location.getCity());
            }
        });
    }

    /**
     * Every page gets the new centre, but only the current page is asked to load. For example,
     * with current item 2 of 4 pages, pages 0 to 3 all receive setLocation and only page 2 runs
     * lazyLoad. The cast expects each adapter page, including restored ones, to be a
     * SelectAddressMapChildFragment.
     */
    private void updateChildLocation(double lat, double lon) {
        int currentItem = viewPager.getCurrentItem();
        FragmentAdapter adapter = (FragmentAdapter) viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            SelectAddressMapChildFragment item = (SelectAddressMapChildFragment) adapter.getItem(i);
            item.setLocation(lat, lon);
            if (i == currentItem) {
                item.lazyLoad();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity = null;
        // mapView is null if the view was never created, so each map lifecycle call is guarded.
        if (mapView != null) {
            // The map is destroyed with the view, and a later view brings a new map, for which
            // initLocator builds a new locator.
            mapView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    private void showAddressPicker() {
        // Provinces load asynchronously, and the dialog is built only in the success callback; a
        // failure shows the throwable's message as a short toast.
        AddressDataLoader.getInstance().loadProvinces(
                provinces -> {
                    AddressPickerDialog dialog = new AddressPickerDialog(getBaseActivity(), provinces);
                    dialog.setCancelable(true);
                    dialog.setDefaultAddress(province, city, district);
                    dialog.setOnAddressPickListener(new AddressPickerDialog.OnAddressPickListener() {
                        @Override
                        public void onPick(String province, String city, String district) {

                        }

                        @Override
                        public void onPickIndex(int provincePos, int cityPos, int districtPos) {
                            // The indices are resolved against the same province list the dialog
                            // was built from. If an index is out of range, the lookup throws
                            // before any field is assigned, so the stored names and the label keep
                            // their previous values.
                            try {
                                String provinceName = provinces.get(provincePos).getName();
                                String cityName = provinces.get(provincePos).getCities().get(cityPos).getName();
                                String districtName = provinces.get(provincePos).getCities().get(cityPos).getDistricts().get(districtPos).getName();
                                province = provinceName;
                                city = cityName;
                                district = districtName;
                                cityText.setText(cityName);

                                // Posting to the city LiveData also updates the CitySelection
                                // through the observer registered in initMap.
                                mViewModel.getCityLiveData().postValue(cityName);

                            } catch (Exception e) {
                            }
                        }
                    });
                    dialog.show();
                },
                throwable -> {
                    ToastUtil.showShort(getContext(), throwable.getMessage());
                }
        );
    }
}
