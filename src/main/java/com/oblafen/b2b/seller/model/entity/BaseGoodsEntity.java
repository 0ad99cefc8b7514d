/*
 * A read-only product template from the goods library. All thirteen fields have getters and none
 * has a setter, so the values come entirely from the getBaseDetail response.
 */
package com.oblafen.b2b.seller.model.entity;

import java.util.List;

/**
 * 商品库中的商品详情 (getBaseDetail), 用来预填新商品.
 */
public class BaseGoodsEntity {

    private String name;
    private String logo;
    private String barCode;
    /**
     * weight is an int here, while GoodsEntity keeps weight as a String that may carry decimals.
     * Copying it across therefore needs a conversion, such as 500 becoming "500".
     */
    private int weight;
    /**
     * Prices and stock stay strings exactly as received and are never parsed here.
     */
    private String marketPrice;
    private String finalPrice;
    private String stock;
    private String categoryIdF;
    private String categoryIdS;
    private String categoryId;
    private String categoryMsg;  //分类名称
    /**
     * Both image lists are null when the response leaves them out, so check them before iterating.
     */
    private List<String> images;
    private List<String> introImages;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBarCode() {
        return barCode;
    }

    public int getWeight() {
        return weight;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public String getStock() {
        return stock;
    }

    public String getCategoryIdF() {
        return categoryIdF;
    }

    public String getCategoryIdS() {
        return categoryIdS;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryMsg() {
        return categoryMsg;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getIntroImages() {
        return introImages;
    }
}
