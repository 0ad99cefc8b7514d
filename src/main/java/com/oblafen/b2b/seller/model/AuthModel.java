/*
 * Builds the two seller-authentication requests on the vendor API: submitting the registration and
 * qualification form, and looking up the audited vendor record for a user. Each method chains
 * JsonRequest builder calls and returns the Observable from requestJson, with the response shape
 * fixed by a Gson TypeToken.
 */
package com.oblafen.b2b.seller.model;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

public class AuthModel {

    /**
     * Copies the form fields from the entity into a POST body, but takes the owner mobile and the
     * user id from the signed-in UserModel instead of the entity, so that user must be loaded
     * before this is called.
     */
    public static Observable<ResponseJson<Object>> saveAuthInfo(AuthEntity entity) {
        // A null entity id is sent as an empty string, so the id key is present in the body
        // whether or not the entity has an id.
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("vendorRegisterType", entity.getVendorRegisterType())
                .addBody("vendorBusinessCategory", entity.getVendorBusinessCategory())
                .addBody("salesArea", entity.getSalesArea()).addBody("areaName", entity.getAreaName())
                .addBody("vendorName", entity.getVendorName()).addBody("companyAddress", entity.getCompanyAddress())
                .addBody("ownerRealname", entity.getOwnerRealname())
                .addBody("legalRepresentative", entity.getLegalRepresentative())
                .addBody("ownerMobile", UserModel.getInstance().getMobile())
                .addBody("ownerIdCard", entity.getOwnerIdCard())
                .addBody("businessLicenseNumber", entity.getBusinessLicenseNumber())
                .addBody("idCardBackImg", entity.getIdCardBackImg())
                .addBody("idCardFrontImg", entity.getIdCardFrontImg())
                .addBody("foodBusinessLicensePhotoCopy", entity.getFoodBusinessLicensePhotoCopy())
                .addBody("businessLicensePhotoCopy", entity.getBusinessLicensePhotoCopy())
                .addBody("openingBank", entity.getOpeningBank()).addBody("openingAccount", entity.getOpeningAccount())
                .addBody("openingAddress", entity.getOpeningAddress())
                .addBody("openingUserName", entity.getOpeningUserName())

                .addBody("provinceName", entity.getProvinceName())
                .addBody("province", entity.getProvince())
                .addBody("cityName", entity.getCityName())
                .addBody("city", entity.getCity())
                .addBody("areaName", entity.getAreaName())
                .addBody("area", entity.getArea())
                .addBody("id", entity.getId() != null ? entity.getId() : "").addBody("userId", UserModel.getInstance().getUserId())
                .headUrl("https://vendor-api.example/").url("/vendorRegister/saveVendor")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The userId argument only goes into the query string. The builder's userId is always the
     * logged-in user's, so the two differ when a caller passes another id.
     */
    public static Observable<ResponseJson<AuthEntity>> getAuthStatus(long userId) {
        // The anonymous TypeToken subclass keeps the generic type at runtime, which lets Gson
        // build an AuthEntity inside the ResponseJson instead of a plain map.
        return JsonRequest.<ResponseJson<AuthEntity>>create().headUrl("https://vendor-api.example/")
                .url("/vendorRegister/findAuditVendorByUserId?userId=" + userId)
                .restMethod(RestMethodEnum.GET).userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<AuthEntity>>() {
                }.getType()).requestJson();
    }
}
