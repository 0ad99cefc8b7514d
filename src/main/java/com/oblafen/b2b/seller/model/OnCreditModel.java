/*
 * Builds the three credit-record requests for one payee vendor. Each is sent by POST to a fixed
 * host with the current user's id from UserModel, and its response is parsed into a typed
 * ResponseJson.
 */
package com.oblafen.b2b.seller.model;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.OnCreditEntity;
import com.oblafen.b2b.seller.model.entity.PageDataEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

import java.util.ArrayList;

public class OnCreditModel {
    /**
     * Pages of credit records for a payee; page is passed through unchanged and the page size is
     * fixed at 20 records.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>> clientList(String payeeVendorCode, int page) {
        return JsonRequest.<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorCreditRecord/getCreditRecordListOfPayee")
                .addBody("payeeVendorCode", payeeVendorCode)
                .addBody("page", page)
                .addBody("size", 20)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Same body and page size as clientList; only the endpoint differs, returning record items
     * instead of records.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>> recordList(String payeeVendorCode, int page) {
        return JsonRequest.<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorCreditRecordItem/getCreditRecordItemListOfPayee")
                .addBody("payeeVendorCode", payeeVendorCode)
                .addBody("page", page)
                .addBody("size", 20)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<OnCreditEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Asks for the payee's total as a single Float; the body carries no paging fields.
     */
    public static Observable<ResponseJson<Float>> onCreditSum(String payeeVendorCode){
        return JsonRequest.<ResponseJson<Float>>create()
                .headUrl("https://api.seller.example/")
                .url("/vendorCreditRecord/getTotalPayeeMoney")
                .addBody("payeeVendorCode", payeeVendorCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Float>>() {
                }.getType())
                .requestJson();
    }

}
