/*
 * Opens the map address selector. It first initialises the Baidu map SDK with BD09LL coordinates,
 * then on first creation adds the map page and a hidden search page over the content view. Both
 * pages receive the launching intent's extras as arguments. SelectAddressMapFragment later swaps
 * the two pages, finding the search page by its class-name tag.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseLiveDataActivity;

/**
 * 选择地址的地图页面
 *
 */
public class SelectMapAddressActivity extends BaseLiveDataActivity<SelectMapAddressViewModel> {

    Fragment searchFragment;
    Fragment mapFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(BaseApp.getInstance());
        //百度经纬度
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // 弹出软键盘时不调整布局
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // The theme is set before super.onCreate and before any view is inflated, so it applies to
        // this window.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        initViewModel(SelectMapAddressViewModel.class, false, false);
        Intent data = getActivity().getIntent();
        // Both fragments are tagged with their class names, and SelectAddressMapFragment finds the
        // search panel by that tag. On a recreation the fragment manager restores them itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(android.R.id.content, mapFragment = new SelectAddressMapFragment(), SelectAddressMapFragment.class.getName())
                    .add(android.R.id.content, searchFragment = new SearchAddressFragment(), SearchAddressFragment.class.getName())
                    .hide(searchFragment)
                    .commitAllowingStateLoss();
            // The commit runs later on the main thread, so these arguments are already set when
            // each fragment's onViewCreated reads them.
            mapFragment.setArguments(data.getExtras());
            searchFragment.setArguments(data.getExtras());
        }
    }
}
