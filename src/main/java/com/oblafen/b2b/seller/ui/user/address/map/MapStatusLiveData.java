/*
 * Delivers the final status of each map change to observers through a per-map listener shared with
 * MapReasonLiveData. The first of the two LiveData built for a map creates that listener and
 * installs it on the map. Later ones only fill their slot in it. Both slots are written by the
 * constructors and read from the map's callbacks.
 */
package com.oblafen.b2b.seller.ui.user.address.map;

import android.arch.lifecycle.MutableLiveData;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 地图状态：the status at the end of each change of the map.
 */
public class MapStatusLiveData extends MutableLiveData<MapStatus> {

    /**
     * A BaiduMap keeps one status listener only, so this and MapReasonLiveData share one per map.
     */
    private static final Map<BaiduMap, SharedListener> LISTENERS = new WeakHashMap<>();

    public MapStatusLiveData(BaiduMap baiduMap) {
        // A later instance for the same map replaces this one in the slot, so only the newest
        // receives statuses.
        listenerOf(baiduMap).statusLiveData = this;
    }

    static SharedListener listenerOf(BaiduMap baiduMap) {
        SharedListener listener = LISTENERS.get(baiduMap);
        if (listener == null) {
            listener = new SharedListener();
            LISTENERS.put(baiduMap, listener);
            // The listener is installed once, when the entry is created; later calls for the same
            // map reuse it.
            baiduMap.setOnMapStatusChangeListener(listener);
        }
        return listener;
    }

    static class SharedListener implements BaiduMap.OnMapStatusChangeListener {
        MapStatusLiveData statusLiveData;
        MapReasonLiveData reasonLiveData;

        /**
         * Only the overload with a reason and the finish callback do anything; this one and
         * onMapStatusChange ignore their calls.
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {
            // Null until a MapReasonLiveData is built for this map, so reasons arriving earlier
            // are dropped.
            if (reasonLiveData != null) {
                reasonLiveData.setValue(reason);
            }
        }

        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            if (statusLiveData != null) {
                statusLiveData.setValue(status);
            }
        }
    }
}
