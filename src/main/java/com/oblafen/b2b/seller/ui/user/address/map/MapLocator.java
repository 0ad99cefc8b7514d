/*
 * Wraps Baidu's LocationClient as LiveData. The client is set up once to return bd09ll coordinates
 * along with an address, and every fix it reports becomes the new value. relocate also moves the
 * map to the next fix. start or relocate must be called to begin locating; onInactive stops the
 * client.
 */
package com.oblafen.b2b.seller.ui.user.address.map;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 定位。Each fix becomes the value; the client stops while nobody observes.
 */
public class MapLocator extends LiveData<BDLocation> implements BDLocationListener {

    private final BaiduMap baiduMap;
    private final LocationClient locationClient;
    /**
     * Set by relocate: the next fix also moves the map there.
     */
    private boolean centerOnFix;

    public MapLocator(Context context, BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
        // Uses the application context so the client does not hold on to the caller's Activity.
        locationClient = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        //百度经纬度，并返回地址（城市）
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
    }

    /**
     * 开始定位。Does nothing while already started, so it may be called on every map change.
     */
    public void start() {
        locationClient.start();
    }

    /**
     * 重新定位，并把地图中心移到定位点
     */
    public void relocate() {
        // The flag is set before the request so that the fix this request produces finds it set.
        centerOnFix = true;
        // A stopped client is started rather than asked for a location, because requestLocation
        // needs a running client.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    /**
     * 将地图中心移到该位置
     */
    public void setCenter(LatLng latLng) {
        // Every centring also applies zoom 15.5, which resets any zoom level the user had chosen.
        baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, 15.5f));
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // setValue must run on the main thread.
        setValue(location);
        if (centerOnFix) {
            // The flag is cleared first so that only one fix recenters the map; later fixes only
            // update the value.
            centerOnFix = false;
            setCenter(new LatLng(location.getLatitude(), location.getLongitude()));
        }
    }

    @Override
    protected void onInactive() {
        // With no onActive override, a returning observer does not restart the client; start or
        // relocate must be called again.
        locationClient.stop();
    }
}
