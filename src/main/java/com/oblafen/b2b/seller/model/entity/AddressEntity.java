/*
 * Carries the province, city and district ids that /geo/decode returns for a coordinate. It has
 * getters only, so the values can only be read.
 */
package com.oblafen.b2b.seller.model.entity;

/**
 * 经纬度解析出的省市区 id (/geo/decode).
 */
public class AddressEntity {

    private String provinceId;
    private String cityId;
    private String districtId;

    public String getProvinceId() {
        return provinceId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictId() {
        return districtId;
    }
}
