/*
 * One line of an order, read through getters only. Unlike GoodsEntity, price, paidPrice and
 * discountRate are floats and quantity is an int.
 */
package com.oblafen.b2b.seller.model.entity.order;

/**
 * 订单中的一个商品.
 */
public class OrderItemEntity {

    private String productName;
    /**
     * Reads 0 when the response omits it.
     */
    private int quantity;
    /**
     * A float cannot hold most decimal amounts exactly (0.1, for example), so format prices for
     * display rather than comparing them for equality.
     */
    private float price;
    private float paidPrice;
    private float discountRate;
    private boolean isLooseScale;
    private String salesType;  //PRESALE, NORMAL
    private String logo;
    private String type;  //normal, present, promotion, presell, cut_price_sale, seckill, especial

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public float getPrice() {
        return price;
    }

    public float getPaidPrice() {
        return paidPrice;
    }

    public float getDiscountRate() {
        return discountRate;
    }

    /**
     * This boolean getter uses the is- prefix, unlike GoodsEntity.getIsLooseScale.
     */
    public boolean isLooseScale() {
        return isLooseScale;
    }

    public String getSalesType() {
        return salesType;
    }

    public String getLogo() {
        return logo;
    }

    public String getType() {
        return type;
    }
}
