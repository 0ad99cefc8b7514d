/*
 * Holds a vendor's certification record. It arrives from findAuditVendorByUserId with its audit
 * state and remark, and the editable fields are set before it is submitted through saveVendor. The
 * fields id, vendorCode, auditStatus, remark and vendorArea have getters only, so they keep
 * whatever the response carried. Every other field has both a getter and a setter. Being
 * Serializable, the record can be passed whole between components.
 */
package com.oblafen.b2b.seller.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商户认证信息 (findAuditVendorByUserId 返回, saveVendor 提交).
 */
public class AuthEntity implements Serializable {

    /**
     * This is the server-side id. With no setter, it stays null on a record built in the client.
     */
    private String id;
    private String vendorCode;
    /**
     * Compare auditStatus as a plain string against the three listed values. A record built in the
     * client leaves it null.
     */
    private String auditStatus;  //PASS, WAITING_AUDIT, REJECT
    private String remark;  //驳回原因
    private String vendorRegisterType;
    /**
     * Holds several category values as a list instead of a single string.
     */
    private List<String> vendorBusinessCategory;  //主营品类
    private String vendorArea;
    private String salesArea;  //销售区域
    private String vendorName;
    private String companyAddress;
    private String ownerRealname;
    private String legalRepresentative;
    private String ownerIdCard;
    private String businessLicenseNumber;
    /**
     * Each side of the ID card is a single image reference. The two license fields below hold
     * lists and can therefore carry several images each.
     */
    private String idCardFrontImg;
    private String idCardBackImg;
    private List<String> businessLicensePhotoCopy;
    private List<String> foodBusinessLicensePhotoCopy;
    /**
     * The four opening* fields describe the bank account together: bank, account, address and
     * holder name.
     */
    private String openingBank;
    private String openingAccount;
    private String openingAddress;
    private String openingUserName;
    /**
     * Each region level keeps its id and its display name in separate fields. Setting one does not
     * change the other, so a caller changing a region must set both, for example province and
     * provinceName.
     */
    private String province;  //省 id
    private String provinceName;
    private String city;  //市 id
    private String cityName;
    private String area;  //区 id
    private String areaName;

    public String getId() {
        return id;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getVendorRegisterType() {
        return vendorRegisterType;
    }

    public void setVendorRegisterType(String vendorRegisterType) {
        this.vendorRegisterType = vendorRegisterType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this record.
     */
    public List<String> getVendorBusinessCategory() {
        return vendorBusinessCategory;
    }

    /**
     * Keeps the caller's list reference, not a copy.
     */
    public void setVendorBusinessCategory(List<String> vendorBusinessCategory) {
        this.vendorBusinessCategory = vendorBusinessCategory;
    }

    public String getVendorArea() {
        return vendorArea;
    }

    public String getSalesArea() {
        return salesArea;
    }

    public void setSalesArea(String salesArea) {
        this.salesArea = salesArea;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getOwnerRealname() {
        return ownerRealname;
    }

    public void setOwnerRealname(String ownerRealname) {
        this.ownerRealname = ownerRealname;
    }

    public String getLegalRepresentative() {
        return legalRepresentative;
    }

    public void setLegalRepresentative(String legalRepresentative) {
        this.legalRepresentative = legalRepresentative;
    }

    public String getOwnerIdCard() {
        return ownerIdCard;
    }

    public void setOwnerIdCard(String ownerIdCard) {
        this.ownerIdCard = ownerIdCard;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getIdCardFrontImg() {
        return idCardFrontImg;
    }

    public void setIdCardFrontImg(String idCardFrontImg) {
        this.idCardFrontImg = idCardFrontImg;
    }

    public String getIdCardBackImg() {
        return idCardBackImg;
    }

    public void setIdCardBackImg(String idCardBackImg) {
        this.idCardBackImg = idCardBackImg;
    }

    /**
     * Returns the live list, which may be null if the response had none.
     */
    public List<String> getBusinessLicensePhotoCopy() {
        return businessLicensePhotoCopy;
    }

    /**
     * Stores the given list as is; later changes to it by the caller are seen here.
     */
    public void setBusinessLicensePhotoCopy(List<String> businessLicensePhotoCopy) {
        this.businessLicensePhotoCopy = businessLicensePhotoCopy;
    }

    public List<String> getFoodBusinessLicensePhotoCopy() {
        return foodBusinessLicensePhotoCopy;
    }

    public void setFoodBusinessLicensePhotoCopy(List<String> foodBusinessLicensePhotoCopy) {
        this.foodBusinessLicensePhotoCopy = foodBusinessLicensePhotoCopy;
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
    }

    public String getOpeningAccount() {
        return openingAccount;
    }

    public void setOpeningAccount(String openingAccount) {
        this.openingAccount = openingAccount;
    }

    public String getOpeningAddress() {
        return openingAddress;
    }

    public void setOpeningAddress(String openingAddress) {
        this.openingAddress = openingAddress;
    }

    public String getOpeningUserName() {
        return openingUserName;
    }

    public void setOpeningUserName(String openingUserName) {
        this.openingUserName = openingUserName;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Sets only the province id. provinceName is left as it was.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    /**
     * Sets only the city id. cityName is left as it was.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getArea() {
        return area;
    }

    /**
     * Sets only the area id. areaName is left as it was.
     */
    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
