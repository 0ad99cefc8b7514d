// Stand-in for Baidu Search SDK: OnGetPoiSearchResultListener, called on the main thread with PoiSearch's answers.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);
}
