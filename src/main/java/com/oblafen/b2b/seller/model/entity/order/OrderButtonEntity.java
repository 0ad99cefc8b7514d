/*
 * Describes one action button on an order: the action key, the title shown on it and the order
 * code it acts on. The ACTION_ constants list the action keys in use. OrderEntity keeps two lists
 * of these, displayedButtons and orderButtons.
 */
package com.oblafen.b2b.seller.model.entity.order;

public class OrderButtonEntity {
    /**
     * Action keys are plain strings compared by value. Nothing in this class checks that action
     * holds one of these constants.
     */
    public static final String ACTION_AGAIN_BUY="again_buy";//再次购买
    public static final String ACTION_GO_PAYMENT="go_payment";//去支付
    public static final String ACTION_CANCEL="cancel";//取消
    public static final String ACTION_DEPOSIT_RETURN="deposit_return";
    public static final String ACTION_LOOKUP_RETURN="lookup_return";//退货详情
    public static final String ACTION_DELETE_ORDER="delete_order";//删除订单
    public static final String ACTION_CONFORM_DELIVERY="conform_delivery";//确认收货
    public static final String ACTION_GO_COMMENTS="go_comments";//去评价
    public static final String ACTION_APPLY_RETURNS="apply_returns";//申请退货
    public static final String ACTION_LOOK_EVALUTION="look_evalution";//查看评价

    public static final String ACTION_SEND_DEAL_WITH= "send_deal_with";
    public static final String ACTION_AUDIT_DEAL_WITH= "audit_deal_with";
    public static final String ACTION_AUDIT_PASS= "audit_pass";
    public static final String ACTION_AUDIT_REFUSE= "audit_refuse";
    public static final String ACTION_CONFORM_SEND="conform_send";
    public static final String ACTIION_DELIVER="deliver";

    /**
     * The fields are public and also have getters and setters, so callers can write the same field
     * either way.
     */
    public String action;
    public String title;
    public String orderCode;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
