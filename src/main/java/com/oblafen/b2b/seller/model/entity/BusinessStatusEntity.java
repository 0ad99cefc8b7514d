/*
 * Carries a set of order and workload figures: today's and yesterday's order totals and money, the
 * pending audit and pending shipment counts, the depot code and the vendor name. Plain getters and
 * setters expose these values with no checks or conversion.
 */
package com.oblafen.b2b.seller.model.entity;

public class BusinessStatusEntity {

    /**
     * The money amounts are floats that default to 0 when never set, while the counts are strings
     * that default to null. The fields have package access, so code in this package can set them
     * without going through the setters.
     */
    float yesOrderTotalMoney;

    /**
     * 仓库编号.
     */
    String depotCode;
    /**
     * 今日订单总数.
     */
    String todayOrderTotalSum;
    /**
     * 昨日订单总数.
     */
    String yesOrderTotalSum;

    String vendorName;
    /**
     * 待审核数量.
     */
    String waitAuditQuantity;

    float todayOrderTotalMoney;

    /**
     * 待发货数量.
     */
    String waitSendQuantity;

    public String getDepotCode() {
        return depotCode;
    }

    public void setDepotCode(String depotCode) {
        this.depotCode = depotCode;
    }

    public String getTodayOrderTotalSum() {
        return todayOrderTotalSum;
    }

    public void setTodayOrderTotalSum(String todayOrderTotalSum) {
        this.todayOrderTotalSum = todayOrderTotalSum;
    }

    public String getYesOrderTotalSum() {
        return yesOrderTotalSum;
    }

    public void setYesOrderTotalSum(String yesOrderTotalSum) {
        this.yesOrderTotalSum = yesOrderTotalSum;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * Returns the raw stored value with no rounding or formatting applied.
     */
    public float getYesOrderTotalMoney() {
        return yesOrderTotalMoney;
    }

    public void setYesOrderTotalMoney(float yesOrderTotalMoney) {
        this.yesOrderTotalMoney = yesOrderTotalMoney;
    }

    public float getTodayOrderTotalMoney() {
        return todayOrderTotalMoney;
    }

    public void setTodayOrderTotalMoney(float todayOrderTotalMoney) {
        this.todayOrderTotalMoney = todayOrderTotalMoney;
    }

    public String getWaitAuditQuantity() {
        return waitAuditQuantity;
    }

    public void setWaitAuditQuantity(String waitAuditQuantity) {
        this.waitAuditQuantity = waitAuditQuantity;
    }

    public String getWaitSendQuantity() {
        return waitSendQuantity;
    }

    public void setWaitSendQuantity(String waitSendQuantity) {
        this.waitSendQuantity = waitSendQuantity;
    }
}
