/*
 * Shows a store's position on a Baidu map. The map SDK is initialised on attach, and once the view
 * is created the fragment reads lat/lon from the host activity's intent, centres the map there at
 * zoom 15.5 and adds a marker. A null location, or one whose latitude and longitude are both 0,
 * moves the camera to defaultLocation instead. The marker always stays at the point read from the
 * extras. The map view follows the fragment's resume, pause and destroy calls, and the ButterKnife
 * binding made in onViewCreated is released in onDestroyView.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.DecimalUtils;

/**
 * 门店位置-地图显示店铺位置
 */
public class StoreLocationFragment extends BaseLazyFragment {
    //依情况而定，此为重庆
    public static final LatLng defaultLocation = new LatLng(29.62226, 106.50833);
    /**
     * Set by StoreLocationFragment_ViewBinding when ButterKnife.bind runs, and cleared by unbind.
     */
    @BindView(R.id.mapview)
    TextureMapView mMapView;
    Unbinder unbinder;
    private BaiduMap baiduMap;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        //在使用SDK各组件之前初始化context信息，传入ApplicationContext
        //注意该方法要再setContentView方法之前实现
        SDKInitializer.initialize(BaseApp.getInstance());
        //百度经纬度
        SDKInitializer.setCoordType(CoordType.BD09LL);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_location_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding must come first, because initMap reads mMapView.
        unbinder = ButterKnife.bind(this, view);
        setTitle(getResources().getString(R.string.text_store_location));
        initMap();
    }

    private void initMap() {
        baiduMap = mMapView.getMap();
        //接收传递过来的经纬度
        Bundle bundle = getActivity().getIntent().getExtras();
        // Missing extras give the default location, for the map centre and the marker alike.
        double lon = bundle.getDouble("lon", defaultLocation.longitude);
        double lat = bundle.getDouble("lat", defaultLocation.latitude);
        //将自己的位置移到地图中心
        LatLng latLng = new LatLng(lat, lon);
        // An explicit (0, 0) from the extras sends the camera to defaultLocation, but the marker
        // below is still placed at (0, 0).
        moveToLocation(latLng);

        //定义Maker坐标点
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_gcoding);
        //构建MarkerOption，用于在地图上添加Marker
        MarkerOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        baiduMap.addOverlay(option);
    }

    public void moveToLocation(LatLng location) {
        // Exceptions from building or animating the update are swallowed, so a failed move leaves
        // the map where it was.
        try {
            //将自己的位置移到地图中心，坐标无效时使用默认位置
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
                    location == null
                            || DecimalUtils.isEqualToFloat(location.latitude, 0f)
                            && DecimalUtils.isEqualToFloat(location.longitude, 0f) ? defaultLocation : location,
                    15.5f);
            baiduMap.animateMapStatus(mapStatusUpdate);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed before unbind, because unbind sets mMapView to null.
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }
}
