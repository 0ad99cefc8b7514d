/*
 * Holds one order as the seller's order list shows it: codes, state and state text, amounts,
 * items, consignee, depot and pickup data, courier and buttons. The ORDER_LIST_TYPE_ constants are
 * values of the state field. OrderAdapter compares getState() with them to pick the status colour,
 * whether the final-payment time shows, and which total the row displays. It compares
 * getOrderType() with ORDER_LIST_ORDER_TYPE_PRESELL to choose the presell amount rules. The class
 * only stores values: no setter validates, and list and object fields stay null until set.
 */
package com.oblafen.b2b.seller.model.entity.order;

import com.oblafen.b2b.seller.model.entity.CourierEntity;

import java.util.List;

public class OrderEntity {
    public static final String ORDER_LIST_TYPE_ALL = "";
    public static final String ORDER_LIST_TYPE_WAIT_PAY = "WAIT_PAY";
    public static final String ORDER_LIST_TYPE_CANCELED = "CANCELED";
    public static final String ORDER_LIST_TYPE_WAIT_SELF = "WAIT_SELF";
    public static final String ORDER_LIST_TYPE_WAIT_SEND = "WAIT_SEND";
    public static final String ORDER_LIST_TYPE_WAIT_RECEIVE = "WAIT_RECEIVE";
    public static final String ORDER_LIST_TYPE_FINISHED = "FINISHED";
    public static final String ORDER_LIST_TYPE_WAIT_EVALUATION="WAIT_EVALUATION";
    /**
     * The constant's name and its string differ, and comparisons use the string "AFTER_SALE_SHOP".
     * A state "AFTER_SALE" would match neither this constant nor any other here.
     */
    public static final String ORDER_LIST_TYPE_AFTER_SALE="AFTER_SALE_SHOP";
    public static final String ORDER_LIST_TYPE_WAIT_PAY_FINAL="WAIT_PAY_FINAL";
    public static final String ORDER_LIST_TYPE_FINISHED_NOT_PAY_FINAL="FINISHED_NOT_PAY_FINAL";
    public static final String ORDER_LIST_TYPE_WAIT_AUDIT="WAIT_AUDIT";//待审核
    public static final String ORDER_LIST_TYPE_FINISHED_AFTER_SALE="FINISHED_AFTER_SALE";
    /**
     * This constant is compared with orderType, not with state, so it never takes part in the
     * state checks.
     */
    public static final String ORDER_LIST_ORDER_TYPE_PRESELL="presell";//预售订单

    /**
     * orderId and id are separate fields, and nothing here copies one into the other.
     */
    private String orderId;
    private String id;
    //用于标识秒杀订单
    private boolean seckillOrder;
    private String orderType;//订单类型
    private String orderCode; // 订单编号

    private String depotCode;
    private String depotName;
    /**
     * A raw state code, matched against the ORDER_LIST_TYPE_ values. A null or unknown code fails
     * every match, so the row shows grey and uses the plain order total.
     */
    private String state;
    private boolean haveReturned; //是否申请了售后
    private String paymentWay;  // 支付方式
    private long expireTime;  //订单倒计时
    private String orderCreateTime;// 下单时间

    private String consigneeName; // 收货人
    private int quantity;  //总件数
    /**
     * Display text for the state, shown as-is in the row's status view, with null shown as empty
     * text.
     */
    private String stateStr;
    /**
     * Public like OrderButtonEntity's fields, and separate from orderButtons. Neither setter
     * updates the other list.
     */
    public List<OrderButtonEntity> displayedButtons;

    /**
     * OrderAdapter passes the whole list to the row's product list. For a settled presell order it
     * reads only the first item to work out the total.
     */
    private List<OrderItemEntity> orderItems;
    private String depotAddress; //自提点地址
    private String userRemark;
    private ConsigneeEntity consignee;
    // 优惠券优惠金额
    private float discountCouponMoneyTotal;
    // 促销优惠金额
    private float discountPromotionMoneyTotal;
    /**
     * Kept apart from orderCreateTime, and the two are never synced here.
     */
    private String createTime;
    private List<OrderButtonEntity> orderButtons;
    // 实际付款金额
    private float payableAmount;
    //提货时间
    private String pickUpTime;

    //预售尾款
    private long finalPayment;
    /**
     * A string kept separately from state, so a change to one does not change the other.
     */
    private String paymentState;

    //快递员信息
    private CourierEntity deliveryManInfo;


    public String getOrderId() {
        return orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSeckillOrder() {
        return seckillOrder;
    }

    public void setSeckillOrder(boolean seckillOrder) {
        this.seckillOrder = seckillOrder;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getDepotName() {
        return depotName;
    }

    public void setDepotName(String depotName) {
        this.depotName = depotName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isHaveReturned() {
        return haveReturned;
    }

    public void setHaveReturned(boolean haveReturned) {
        this.haveReturned = haveReturned;
    }

    public String getPaymentWay() {
        return paymentWay;
    }

    public void setPaymentWay(String paymentWay) {
        this.paymentWay = paymentWay;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    /**
     * Shown in the row as the product count, in the form "共" + quantity + "商品，".
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getStateStr() {
        return stateStr;
    }

    public void setStateStr(String stateStr) {
        this.stateStr = stateStr;
    }

    public List<OrderButtonEntity> getDisplayedButtons() {
        return displayedButtons;
    }

    public void setDisplayedButtons(List<OrderButtonEntity> displayedButtons) {
        this.displayedButtons = displayedButtons;
    }

    public List<OrderItemEntity> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItemEntity> orderItems) {
        this.orderItems = orderItems;
    }

    public String getDepotAddress() {
        return depotAddress;
    }

    public void setDepotAddress(String depotAddress) {
        this.depotAddress = depotAddress;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public void setUserRemark(String userRemark) {
        this.userRemark = userRemark;
    }

    public ConsigneeEntity getConsignee() {
        return consignee;
    }

    public void setConsignee(ConsigneeEntity consignee) {
        this.consignee = consignee;
    }

    public float getDiscountCouponMoneyTotal() {
        return discountCouponMoneyTotal;
    }

    public void setDiscountCouponMoneyTotal(float discountCouponMoneyTotal) {
        this.discountCouponMoneyTotal = discountCouponMoneyTotal;
    }

    public float getDiscountPromotionMoneyTotal() {
        return discountPromotionMoneyTotal;
    }

    public void setDiscountPromotionMoneyTotal(float discountPromotionMoneyTotal) {
        this.discountPromotionMoneyTotal = discountPromotionMoneyTotal;
    }

    /**
     * A presell order in WAIT_PAY, WAIT_PAY_FINAL or CANCELED shows this as its deposit, while a
     * non-presell order shows it as its order total.
     */
    public float getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<OrderButtonEntity> getOrderButtons() {
        return orderButtons;
    }

    public void setOrderButtons(List<OrderButtonEntity> orderButtons) {
        this.orderButtons = orderButtons;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    /**
     * For a FINISHED presell order whose first item is loose-scale, OrderAdapter adds this long to
     * the float payableAmount, giving a float. For example, 12.5 + 30 shows as 42.5.
     */
    public long getFinalPayment() {
        return finalPayment;
    }

    public void setFinalPayment(long finalPayment) {
        this.finalPayment = finalPayment;
    }

    public String getPaymentState() {
        return paymentState;
    }

    public void setPaymentState(String paymentState) {
        this.paymentState = paymentState;
    }

    public CourierEntity getDeliveryManInfo() {
        return deliveryManInfo;
    }

    public void setDeliveryManInfo(CourierEntity deliveryManInfo) {
        this.deliveryManInfo = deliveryManInfo;
    }
}
