// Stand-in for Baidu Search SDK: PoiSearch. Searches are answered from the stand-in place service and delivered to the
// listener on the main looper, as the SDK delivers its server replies.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceServer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    // One page; the SDK's default page size.
    private static final int PAGE_CAPACITY = 10;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Places of the city matching the keyword. No city or no keyword finds nothing. */
    public boolean searchInCity(PoiCitySearchOption option) {
        handler.post(() -> {
            List<PlaceServer.Place> found = new ArrayList<>();
            if (option.city != null && !option.city.isEmpty() && option.keyword != null) {
                found = PlaceServer.matching(PlaceServer.inCity(option.city), option.keyword);
            }
            deliver(found);
        });
        return true;
    }

    /** Places within the radius matching the keyword, nearest first. No keyword finds nothing. */
    public boolean searchNearby(PoiNearbySearchOption option) {
        handler.post(() -> {
            List<PlaceServer.Place> found = new ArrayList<>();
            if (option.keyword != null) {
                found = PlaceServer.matching(
                        PlaceServer.within(PlaceServer.inCity(null), option.location, option.radius), option.keyword);
            }
            deliver(found);
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    private void deliver(List<PlaceServer.Place> found) {
        if (destroyed || listener == null) {
            return;
        }
        PoiResult result = new PoiResult();
        if (found.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.allPoi = new ArrayList<>();
            for (PlaceServer.Place place : found.subList(0, Math.min(PAGE_CAPACITY, found.size()))) {
                result.allPoi.add(place.toPoiInfo());
            }
        }
        listener.onGetPoiResult(result);
    }
}
