/*
 * Publishes the reason code of each map status change as it starts, through the map's one shared
 * listener.
 */
package com.oblafen.b2b.seller.ui.user.address.map;

import android.arch.lifecycle.MutableLiveData;

import com.baidu.mapapi.map.BaiduMap;

/**
 * 地图状态变化的原因：BaiduMap.OnMapStatusChangeListener.REASON_* of each change as it starts.
 */
public class MapReasonLiveData extends MutableLiveData<Integer> {

    public MapReasonLiveData(BaiduMap baiduMap) {
        // A second instance for the same map takes this slot, so only the newest one receives
        // reasons.
        MapStatusLiveData.listenerOf(baiduMap).reasonLiveData = this;
    }
}
