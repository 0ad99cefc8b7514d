// Stand-in for Baidu Search SDK: PoiCitySearchOption, a keyword search within one city.
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    /** Several words may be joined with '$'; a place matching any of them is found. */
    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
