/*
 * Wraps the two delivery-person endpoints: creating a courier for a vendor and listing a vendor's
 * couriers page by page. Each method sets the base URL and path, the body fields, the logged-in
 * user's id and POST, then returns the Observable from requestJson. The response type is fixed by
 * a Gson TypeToken.
 */
package com.oblafen.b2b.seller.model;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.CourierEntity;
import com.oblafen.b2b.seller.model.entity.PageDataEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

import java.util.ArrayList;

public class CourierModel {

    /**
     * The vendorCode argument is sent under the key providerCode. Every other field comes straight
     * from the entity's getters, and the parsed reply is a single CourierEntity.
     */
    public static Observable<ResponseJson<CourierEntity>> addCourier(String vendorCode, CourierEntity courierEntity) {
        return JsonRequest.<ResponseJson<CourierEntity>>create()
                .headUrl("https://vendor-api.example/").url("/order/createDeliveryMan")
                .addBody("providerCode", vendorCode)
                .addBody("province", courierEntity.getProvince()).addBody("city", courierEntity.getCity())
                .addBody("area", courierEntity.getArea()).addBody("carType", courierEntity.getCarType())
                .addBody("companyName", courierEntity.getCompanyName()).addBody("deliveryCarNumber", courierEntity.getDeliveryCarNumber())
                .addBody("deliveryManName", courierEntity.getDeliveryManName())
                .addBody("deliveryManPhone", courierEntity.getDeliveryManPhone())
                .addBody("detailAddress", courierEntity.getDetailAddress())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<CourierEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The page size is fixed at 20, and only the page number comes from the caller. The vendor is
     * again sent as providerCode, and the reply is a PageDataEntity wrapping an ArrayList of
     * couriers.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<CourierEntity>>>> courierList(String vendorCode, int page) {
        return JsonRequest.<ResponseJson<PageDataEntity<ArrayList<CourierEntity>>>>create()
                .headUrl("https://vendor-api.example/").url("/order/findByProviderCode")
                .addBody("page", page).addBody("size", 20)
                .addBody("providerCode", vendorCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<CourierEntity>>>>() {
                }.getType())
                .requestJson();
    }


}
