/*
 * The read-only consignee of an order. Name, mobile and address have getters only, so they hold
 * what the response carried, or null when it was missing.
 */
package com.oblafen.b2b.seller.model.entity.order;

/**
 * 收货人.
 */
public class ConsigneeEntity {

    private String consigneeName;
    private String consigneeMobile;
    private String consigneeAddress;

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }
}
