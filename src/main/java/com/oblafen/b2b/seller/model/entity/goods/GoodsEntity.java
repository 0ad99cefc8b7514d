/*
 * One product type serves three purposes: list rows, the detail view and the body of create or
 * edit requests. As a result, some fields are filled by only one of these calls. Amounts such as
 * prices, stock, weight, deposit and discount stay strings, so parsing and range checks happen
 * wherever they are used. subTitle through seoDescription, plus saleStatus and categoryMsg, have
 * getters only and keep what a response brought. Being Serializable, the product can be passed
 * whole.
 */
package com.oblafen.b2b.seller.model.entity.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品: 列表 (findVendorProductList, getBaselist), 详情 (getDetail), 新增/修改时提交.
 */
public class GoodsEntity implements Serializable {

    private String id;
    private String productCode;
    private String baseProductId;
    private String productName;  //列表中的商品名
    private String name;  //详情中的商品名
    private String logo;
    /**
     * This field has no setter, so a client-built product has a null sale status.
     */
    private String saleStatus;
    private String categoryIdF;
    private String categoryIdS;
    private String categoryId;
    private String categoryMsg;  //分类名称
    private String marketPrice;
    private String finalPrice;
    private String stock;
    private String batchNumber;  //起批数
    private String weight;  //重量, 可带小数
    private String i18nCode;  //条形码
    private String unit;
    /**
     * A primitive boolean, so it reads false when the response omits it.
     */
    private boolean isLooseScale;
    private String salesType;  //PRESALE, NORMAL
    private String deposit;  //定金 (分)
    private String discountRate;  //折扣 (0, 10]
    private String balancePaymentStart;
    private String balancePaymentEnd;
    private List<String> images;
    private List<String> introImages;
    /**
     * subTitle through seoDescription have getters only. A product built in the client has them
     * all null when it is submitted.
     */
    private String subTitle;
    private String breif;
    private String brandId;
    private String brandName;
    private String seoTitle;
    private String seoKeywords;
    private String seoDescription;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getBaseProductId() {
        return baseProductId;
    }

    public void setBaseProductId(String baseProductId) {
        this.baseProductId = baseProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Returns the detail-view name, not productName. A list row has to be read through
     * getProductName.
     */
    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getCategoryIdF() {
        return categoryIdF;
    }

    public void setCategoryIdF(String categoryIdF) {
        this.categoryIdF = categoryIdF;
    }

    public String getCategoryIdS() {
        return categoryIdS;
    }

    public void setCategoryIdS(String categoryIdS) {
        this.categoryIdS = categoryIdS;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * categoryMsg has no setter, so changing the category ids leaves this name showing the old
     * category.
     */
    public String getCategoryMsg() {
        return categoryMsg;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Being a string, a value such as "0.25" is kept exactly as typed, with no float rounding.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getI18nCode() {
        return i18nCode;
    }

    public void setI18nCode(String i18nCode) {
        this.i18nCode = i18nCode;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public boolean getIsLooseScale() {
        return isLooseScale;
    }

    public void setIsLooseScale(boolean isLooseScale) {
        this.isLooseScale = isLooseScale;
    }

    public String getSalesType() {
        return salesType;
    }

    public void setSalesType(String salesType) {
        this.salesType = salesType;
    }

    public String getDeposit() {
        return deposit;
    }

    /**
     * Expects fen, so 12.50 yuan is passed as "1250".
     */
    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    /**
     * Takes the string as is; the (0, 10] range is not checked here.
     */
    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getBalancePaymentStart() {
        return balancePaymentStart;
    }

    public void setBalancePaymentStart(String balancePaymentStart) {
        this.balancePaymentStart = balancePaymentStart;
    }

    public String getBalancePaymentEnd() {
        return balancePaymentEnd;
    }

    public void setBalancePaymentEnd(String balancePaymentEnd) {
        this.balancePaymentEnd = balancePaymentEnd;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getImages() {
        return images;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear in this product.
     */
    public void setImages(List<String> images) {
        this.images = images;
    }

    public List<String> getIntroImages() {
        return introImages;
    }

    /**
     * Keeps the caller's list reference, just like setImages.
     */
    public void setIntroImages(List<String> introImages) {
        this.introImages = introImages;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getBreif() {
        return breif;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getSeoTitle() {
        return seoTitle;
    }

    public String getSeoKeywords() {
        return seoKeywords;
    }

    public String getSeoDescription() {
        return seoDescription;
    }
}
