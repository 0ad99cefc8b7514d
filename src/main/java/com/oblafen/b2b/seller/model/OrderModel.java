/*
 * Builds the seller-side order requests against a fixed host: listing, details, cancelling,
 * self-pickup lookup and confirmation, accept or reject, and shipping. Every one attaches the
 * current user's id from UserModel, and most send the vendor code twice, as vendorCode and as
 * depotCode. cancelOrder and selfCheck use GET with their parameters concatenated into the URL;
 * the rest send POST bodies.
 */
package com.oblafen.b2b.seller.model;

import android.text.TextUtils;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.PageDataEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.BaseRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

import java.util.ArrayList;

public class OrderModel {
    /**
     * Lists orders in pages of 20, always with isOnline set to ON_LINE; state and orderCode act as
     * optional filters.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>> orderList(
            String vendorId,
            String vendorCode,
            int page,
            String state,
            String orderCode) {
        // Built without a type argument so that the optional fields can be added before the fixed
        // chain below.
        final BaseRequest request = JsonRequest.create();
        // Empty or null filters are left out of the body rather than sent as empty strings; for
        // example, state "" with orderCode "A1" sends only orderCode.
        if (!TextUtils.isEmpty(state)) {
            request.addBody("state", state);
        }
        if (!TextUtils.isEmpty(orderCode)) {
            request.addBody("orderCode", orderCode);
        }
        return request.headUrl("https://api.seller.example/")
                .url("/vendorOrder/queryOrderListBySeller")
                .addBody("vendorId", vendorId)
                .addBody("vendorCode", vendorCode)
                .addBody("page", page)
                .addBody("size", 20)
                .addBody("isOnline", "ON_LINE")
                .addBody("depotCode", vendorCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OrderEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Fetches one order by its code, with the vendor code also sent as depotCode.
     */
    public static Observable<ResponseJson<OrderEntity>> orderDetails(
            String vendorId,
            String vendorCode,
            String orderCode) {
        return JsonRequest.<ResponseJson<OrderEntity>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorOrder/orderDetailBySeller")
                .addBody("vendorId", vendorId)
                .addBody("vendorCode", vendorCode)
                .addBody("depotCode", vendorCode)
                .addBody("orderCode", orderCode)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<OrderEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * The user id is read once and sent three ways: as memberId and userId in the query string,
     * and through userId(). Values enter the query string exactly as passed, with no encoding step
     * here.
     */
    public static Observable<ResponseJson<Object>> cancelOrder(String vendorId, String vendorCode, String orderCode){
        long userId = UserModel.getInstance().getUserId();
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorOrder/cancelOrder" +
                        "?orderCode=" + orderCode +
                        "&vendorId=" + vendorId +
                        "&depotCode=" + vendorCode +
                        "&vendorCode=" + vendorCode +
                        "&memberId=" + userId +
                        "&userId=" + userId)
                .restMethod(RestMethodEnum.GET)
                .userId(userId)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Looks up an order by its self-pickup check number, using the same GET query layout as
     * cancelOrder.
     */
    public static Observable<ResponseJson<OrderEntity>> selfCheck(String vendorId,
                                                                  String vendorCode,
                                                                  String selfCheckNumber) {
        long userId = UserModel.getInstance().getUserId();
        return JsonRequest.<ResponseJson<OrderEntity>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorOrder/getOrderDetailBySelfRecoverCode" +
                        "?selfCheckNumber=" + selfCheckNumber +
                        "&vendorId=" + vendorId +
                        "&depotCode=" + vendorCode +
                        "&vendorCode=" + vendorCode +
                        "&memberId=" + userId +
                        "&userId=" + userId)
                .restMethod(RestMethodEnum.GET)
                .userId(userId)
                .setToJsonType(new TypeToken<ResponseJson<OrderEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Confirms receipt by order code with a POST body; it takes the order code, not the check
     * number used by selfCheck.
     */
    public static Observable<ResponseJson<Object>> selfCheckDeliver(String vendorId,
                                                                    String vendorCode,
                                                                    String orderCode) {
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorOrder/confirmReceipt")
                .addBody("vendorId", vendorId)
                .addBody("vendorCode", vendorCode)
                .addBody("depotCode", vendorCode)
                .addBody("orderCode", orderCode)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 接单、打回
     */
    public static Observable<ResponseJson<Object>> orderDealWith(String orderCode, boolean auditDecide) {
        // auditDecide goes into the body as a boolean; only the order code and the user id go with
        // it, with no vendor fields.
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://api.seller.example/")
                .url("vendorOrder/auditDealWith")
                .addBody("orderCode", orderCode)
                .addBody("auditDecide", auditDecide)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * 发货
     */
    public static Observable<ResponseJson<Object>> sendGoods(String orderCode, String deliveryManInfoId) {
        // Sends the order code and a delivery-man info id, both as strings, and no vendor fields.
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://api.seller.example/")
                .url("vendorOrder/vendorSend")
                .addBody("orderCode", orderCode)
                .addBody("deliveryManInfoId", deliveryManInfoId)
                .restMethod(RestMethodEnum.POST)
                .userId(UserModel.getInstance().getUserId())
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }
}
