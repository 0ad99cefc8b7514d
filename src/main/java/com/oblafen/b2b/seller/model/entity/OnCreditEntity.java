/*
 * Holds one credit record between a debtor and a payee, with private fields behind getters and
 * setters that store and return values unchanged. The class implements Serializable, and every
 * field is a String, float or long, so the whole object serializes without needing any other class
 * to be serializable. Nothing here checks that the amount fields agree with each other, or limits
 * the status and type strings to known values.
 */
package com.oblafen.b2b.seller.model.entity;

import java.io.Serializable;

public class OnCreditEntity implements Serializable {

    /**
     * Both timestamps are longs that stay 0 until set. No unit or time zone is enforced here.
     */
    private long createTimestamp;
    private String payeeName;
    private String id;
    /**
     * amount, remainingDebtAmount and totalDebtAmount are separate floats. None is derived from
     * the others, so callers must set each one.
     */
    private float amount;
    private long updateTimestamp;
    private String debtorVendorName;
    private String remark;
    /**
     * Debtor and payee each carry an id, a name, a mobile, and a vendor id, name and logo. Only
     * the payee has a vendor code, and only the debtor has a personal logo field.
     */
    private String debtorMobile;
    private String purpose;
    private float remainingDebtAmount;
    private String debtorVendorId;
    private String debtorVendorLogo;
    private String payeeVendorLogo;
    private String payeeVendorName;
    /**
     * Kept as a free-form string, and the setter accepts any value, including null.
     */
    private String financialStatus;
    private String debtorId;
    /**
     * This is distinct from id. Both are stored as strings, and neither is checked for being
     * empty.
     */
    private String creditRecordItemId;
    private float totalDebtAmount;
    private String payeeId;
    private String payeeMobile;
    private String modifiedType;
    private String debtorName;
    private String payeeVendorId;
    private String payeeVendorCode;
    private String debtorLogo;

    /**
     * The accessors in this class do no null handling, so a getter returns null for any string
     * field that was never set.
     */
    public String getDebtorId() {
        return debtorId;
    }

    public void setDebtorId(String debtorId) {
        this.debtorId = debtorId;
    }

    public String getPayeeId() {
        return payeeId;
    }

    public void setPayeeId(String payeeId) {
        this.payeeId = payeeId;
    }

    public String getCreditRecordItemId() {
        return creditRecordItemId;
    }

    public void setCreditRecordItemId(String creditRecordItemId) {
        this.creditRecordItemId = creditRecordItemId;
    }

    public String getDebtorMobile() {
        return debtorMobile;
    }

    public void setDebtorMobile(String debtorMobile) {
        this.debtorMobile = debtorMobile;
    }

    public String getDebtorName() {
        return debtorName;
    }

    public void setDebtorName(String debtorName) {
        this.debtorName = debtorName;
    }

    public String getDebtorVendorId() {
        return debtorVendorId;
    }

    public void setDebtorVendorId(String debtorVendorId) {
        this.debtorVendorId = debtorVendorId;
    }

    public String getDebtorVendorName() {
        return debtorVendorName;
    }

    public void setDebtorVendorName(String debtorVendorName) {
        this.debtorVendorName = debtorVendorName;
    }

    public String getFinancialStatus() {
        return financialStatus;
    }

    public void setFinancialStatus(String financialStatus) {
        this.financialStatus = financialStatus;
    }

    public String getPayeeMobile() {
        return payeeMobile;
    }

    public void setPayeeMobile(String payeeMobile) {
        this.payeeMobile = payeeMobile;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getPayeeVendorCode() {
        return payeeVendorCode;
    }

    public void setPayeeVendorCode(String payeeVendorCode) {
        this.payeeVendorCode = payeeVendorCode;
    }

    public String getPayeeVendorId() {
        return payeeVendorId;
    }

    public void setPayeeVendorId(String payeeVendorId) {
        this.payeeVendorId = payeeVendorId;
    }

    public String getPayeeVendorName() {
        return payeeVendorName;
    }

    public void setPayeeVendorName(String payeeVendorName) {
        this.payeeVendorName = payeeVendorName;
    }

    /**
     * Returns the stored float as is, with no rounding applied.
     */
    public float getRemainingDebtAmount() {
        return remainingDebtAmount;
    }

    public void setRemainingDebtAmount(float remainingDebtAmount) {
        this.remainingDebtAmount = remainingDebtAmount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public float getTotalDebtAmount() {
        return totalDebtAmount;
    }

    public void setTotalDebtAmount(float totalDebtAmount) {
        this.totalDebtAmount = totalDebtAmount;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Like financialStatus, modifiedType is an unchecked string.
     */
    public String getModifiedType() {
        return modifiedType;
    }

    public void setModifiedType(String modifiedType) {
        this.modifiedType = modifiedType;
    }

    /**
     * The id here is a String, unlike the long ids in the cache and login entities.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(long updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public String getPayeeVendorLogo() {
        return payeeVendorLogo;
    }

    public void setPayeeVendorLogo(String payeeVendorLogo) {
        this.payeeVendorLogo = payeeVendorLogo;
    }

    public String getDebtorVendorLogo() {
        return debtorVendorLogo;
    }

    public void setDebtorVendorLogo(String debtorVendorLogo) {
        this.debtorVendorLogo = debtorVendorLogo;
    }

    public String getDebtorLogo() {
        return debtorLogo;
    }

    public void setDebtorLogo(String debtorLogo) {
        this.debtorLogo = debtorLogo;
    }
}
