/*
 * Issues the vendor product requests: creating and updating a listing, paging through the vendor's
 * products or the base catalogue, taking a product off sale or putting it back, and loading base
 * or full product details. Every method builds a JsonRequest against the same vendor API root,
 * attaches the logged-in user's id from UserModel and returns requestJson's Observable, typed by a
 * Gson TypeToken. The POST calls carry their fields as body entries. The detail lookups are GETs
 * with their parameters joined into the URL.
 */
package com.oblafen.b2b.seller.model;

import android.text.TextUtils;

import rx.Observable;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.BaseGoodsEntity;
import com.oblafen.b2b.seller.model.entity.PageDataEntity;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.BaseRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

import java.util.ArrayList;

public class GoodsModel {

    /**
     * vendorId and vendorCode come from the caller, while everything else comes from the entity.
     * The product name is sent under the key name, and baseProductId links the new listing to a
     * catalogue product.
     */
    public static Observable<ResponseJson<Object>> createGoods(String vendorId, String vendorCode, GoodsEntity entity) {
        // The entity id is sent with the create request too, so an entity with an id already set
        // posts that value along with the rest.
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://vendor-api.example/").url("/vendorProduct/createProduct")
                .addBody("vendorId", vendorId).addBody("vendorCode", vendorCode)
                .addBody("id", entity.getId())
                .addBody("logo", entity.getLogo())
                .addBody("name", entity.getProductName())
                .addBody("marketPrice", entity.getMarketPrice())
                .addBody("finalPrice", entity.getFinalPrice())
                .addBody("stock", entity.getStock()).addBody("categoryIdF", entity.getCategoryIdF())
                .addBody("categoryIdS", entity.getCategoryIdS()).addBody("categoryId", entity.getCategoryId())
                .addBody("images", entity.getImages()).addBody("introImages", entity.getIntroImages())
                .addBody("baseProductId", entity.getBaseProductId())
                .addBody("weight", entity.getWeight()).addBody("i18nCode", entity.getI18nCode())
                .addBody("deposit", entity.getDeposit()).addBody("discountRate", entity.getDiscountRate())
                .addBody("isLooseScale", entity.getIsLooseScale())
                .addBody("salesType", entity.getSalesType()).addBody("unit", entity.getUnit())
                .addBody("balancePaymentStart", entity.getBalancePaymentStart()).addBody("balancePaymentEnd", entity.getBalancePaymentEnd())
                .addBody("batchNumber", entity.getBatchNumber())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Posts to the audited-product update path. It sends the same core fields as createGoods plus
     * productCode, subtitle, brief, brand and SEO fields, but not baseProductId.
     */
    public static Observable<ResponseJson<Object>> updateGoods(String vendorId, String vendorCode,
                                                               GoodsEntity entity) {
        // The body is built field by field from the entity, so a getter that returns null is
        // passed to addBody as a null value.
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://vendor-api.example/").url("/vendorProduct/updateAuditProduct")
                .addBody("vendorId", vendorId).addBody("vendorCode", vendorCode)
                .addBody("id", entity.getId())
                .addBody("logo", entity.getLogo())
                .addBody("name", entity.getProductName())
                .addBody("marketPrice", entity.getMarketPrice())
                .addBody("finalPrice", entity.getFinalPrice())
                .addBody("stock", entity.getStock()).addBody("categoryIdF", entity.getCategoryIdF())
                .addBody("categoryIdS", entity.getCategoryIdS()).addBody("categoryId", entity.getCategoryId())
                .addBody("images", entity.getImages()).addBody("introImages", entity.getIntroImages())
                .addBody("productCode", entity.getProductCode()).addBody("subTitle", entity.getSubTitle())
                .addBody("i18nCode", entity.getI18nCode()).addBody("breif", entity.getBreif())
                .addBody("brandId", entity.getBrandId()).addBody("brandName", entity.getBrandName())
                .addBody("seoTitle", entity.getSeoTitle()).addBody("seoKeywords", entity.getSeoKeywords())
                .addBody("seoDescription", entity.getSeoDescription())
                .addBody("weight", entity.getWeight()).addBody("i18nCode", entity.getI18nCode())
                .addBody("deposit", entity.getDeposit()).addBody("discountRate", entity.getDiscountRate())
                .addBody("isLooseScale", entity.getIsLooseScale())
                .addBody("salesType", entity.getSalesType()).addBody("unit", entity.getUnit())
                .addBody("balancePaymentStart", entity.getBalancePaymentStart()).addBody("balancePaymentEnd", entity.getBalancePaymentEnd())
                .addBody("batchNumber", entity.getBatchNumber())
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Filters are optional. A goodsStatus of "ALL" sends no sale-status filter, and a null or
     * empty productName sends no name filter, so those keys are left out of the body.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>> goodsList(int page,
                                                                                             final String goodsStatus,
                                                                                             String vendorId,
                                                                                             String productName) {
        // The builder is held as BaseRequest so the optional fields can be added before the shared
        // chain. The response type is still set later through setToJsonType.
        BaseRequest request = JsonRequest.<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>>create();
        // TextUtils.equals tolerates null. A null status therefore fails the "ALL" check and is
        // added as a null saleStatus, while "ON_SALE" is sent as given.
        if (!TextUtils.equals(goodsStatus, "ALL")) {
            request.addBody("saleStatus", goodsStatus);
        }
        if (!TextUtils.isEmpty(productName)) {
            request.addBody("productName", productName);
        }
        // The fixed fields are added after the optional ones. Page size is 20, as in the other
        // list calls, and productCode is always sent with a constant value.
        return request.headUrl("https://vendor-api.example/").url("/vendorProduct/findVendorProductList")
                .addBody("vendorId", vendorId).addBody("page", page).addBody("size", 20).addBody("productCode", "")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Takes a product off sale. The product is identified by vendorId, productId and productCode
     * together, and the reply body is left untyped as Object.
     */
    public static Observable<ResponseJson<Object>> soldOutGoods(String vendorId, String productId,
                                                                String productCode) {
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://vendor-api.example/").url("/vendorProduct/soldOutProduct")
                .addBody("vendorId", vendorId).addBody("productId", productId).addBody("productCode", productCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Uses the same body as soldOutGoods, posted to the put-away path to put the product on sale
     * again.
     */
    public static Observable<ResponseJson<Object>> putAwayGoods(String vendorId, String productId,
                                                                String productCode) {
        return JsonRequest.<ResponseJson<Object>>create()
                .headUrl("https://vendor-api.example/").url("/vendorProduct/putAwayProduct")
                .addBody("vendorId", vendorId).addBody("productId", productId).addBody("productCode", productCode)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Unlike goodsList, this pages through the base catalogue. It always filters on ON_SALE and
     * sends productName even when it is null or empty.
     */
    public static Observable<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>> getGoodsList(int page,
                                                                                                String vendorId,
                                                                                                String productName) {
        // The TypeToken is the same as goodsList's, so both lists parse into the same page
        // structure of GoodsEntity items.
        return JsonRequest.<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>>create()
                .headUrl("https://vendor-api.example/").url("/vendorProduct/getBaselist")
                .addBody("vendorId", vendorId).addBody("page", page).addBody("size", 20).addBody("saleStatus", "ON_SALE")
                .addBody("productName", productName)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<PageDataEntity<ArrayList<GoodsEntity>>>>() {
                }.getType())
                .requestJson();
    }

    /**
     * A GET whose ids are added to the query string as given, with status fixed to false. The
     * reply is parsed into a BaseGoodsEntity.
     */
    public static Observable<ResponseJson<BaseGoodsEntity>> goodsBaseDetails(String vendorId,
                                                                             String productId) {
        // The query is built by plain concatenation, so null ids appear as the text "null" in the
        // URL.
        return JsonRequest.<ResponseJson<BaseGoodsEntity>>create().headUrl("https://vendor-api.example/")
                .url("/vendorProduct/getBaseDetail?vendorId=" + vendorId + "&productId=" + productId + "&status=false")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<BaseGoodsEntity>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Follows the same GET pattern as goodsBaseDetails, but against the vendor's own product
     * detail path with no status flag. The reply is parsed into a GoodsEntity.
     */
    public static Observable<ResponseJson<GoodsEntity>> goodsDetails(String vendorId, String productId) {
        return JsonRequest.<ResponseJson<GoodsEntity>>create().headUrl("https://vendor-api.example/")
                .url("/vendorProduct/getDetail?vendorId=" + vendorId + "&productId=" + productId)
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.GET)
                .setToJsonType(new TypeToken<ResponseJson<GoodsEntity>>() {
                }.getType())
                .requestJson();
    }


}
