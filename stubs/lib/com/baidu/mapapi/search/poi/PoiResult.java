// Stand-in for Baidu Search SDK: PoiResult, one page of places.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
    List<PoiInfo> allPoi;

    /** Null when error is RESULT_NOT_FOUND. */
    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }
}
