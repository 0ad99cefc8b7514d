/*
 * Holds the signed-in user's profile, vendor and wallet data as public fields. Helper methods
 * derive display text from the nickname, the mobile and the member id.
 */
package com.oblafen.b2b.seller.model.entity;

import android.text.TextUtils;

/**
 * 登录实体
 */
public class UserEntity {

    // 关闭状态开关
    public static final String STATUS_CLOSED = "COLSED";
    // 开启状态开关
    public static final String STATUS_OPEN = "OPEN";

    public String vendorId;
    public String id;
    public String accountStateType;
    public String vendorName;
    public String sexType;
    public String ownerMobile;
    /**
     * getUserId returns this memberId, not the string id field.
     */
    public long memberId;
    public String cityName;
    public String areaName;
    public String regTime;
    public String vendorCode;
    public String portraitUrl;
    public String userToken;
    public String mobile;
    public String creditStatus;
    public double depotLongitude;
    public String account;
    public String defaultPassword;
    public double depotLatitude;
    public String nickName;
    public String birthday;
    public String auditStatus;
    public String logo;
    public String lastSignTime;
    public String autoToken;
    public String vendorRegisterType;
    public String vendorStatus;
    public String companyAddress;
    public String vendorOperationType;
    public String beginBusiness;
    public String endBusiness;
    public String ownerRealname;
    public String email;
    public String companyContactNumber;
    public String walletAccount;
    public long walletBalance;
    public boolean hasTurnedOnWallet;
    public int couponQuantity;
    public int loginCount;
    public int point;

    public int memberLevel;

    public String provinceName;

    public long ts;


    // 有昵称时返回昵称，否则返回中间四位隐藏的手机号
    public String getHideMobile() {
        String hideMobile;
        if (!TextUtils.isEmpty(nickName)) {
            hideMobile = nickName;
        } else {
            try {
                // For an 11-digit mobile such as 12345678901, this keeps the first three and last
                // four characters, giving 123****8901. A mobile shorter than 7 characters makes
                // substring throw, and a null mobile throws NullPointerException. Both cases land
                // in the catch below.
                hideMobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
            } catch (Exception e) {
                // Falls back to the unmasked value, which is null when mobile is null.
                hideMobile = mobile;
            }
        }
        return hideMobile;
    }

    public long getUserId() {
        return memberId;
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorCode() {
        return vendorCode;
    }

    public String getVendorName() {
        return vendorName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        // With no nickname, this returns the member id as text: memberId 1024 gives "1024", and an
        // unset memberId gives "0".
        return TextUtils.isEmpty(nickName) ? memberId + "" : nickName;
    }

}
