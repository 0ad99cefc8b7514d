/*
 * Wraps the SMS-code and mobile-binding requests, each a POST whose response is parsed into
 * ResponseJson<Object>. The type constants are the values passed as the type argument of sendSms.
 * upBandingMobile also updates the mobile on the cached UserEntity when the server reports
 * success.
 */
package com.oblafen.b2b.seller.model;

import rx.Observable;
import rx.functions.Func1;

import com.google.gson.reflect.TypeToken;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.http.ResponseJson;
import com.oblafen.http.RestMethodEnum;

public class SmsModel {
    /**
     * Each SMS_TYPE_ constant is a value for sendSms's type argument, sent as written in the type
     * field.
     */
    public final static String SMS_TYPE_REGISTER = "REGISTER";
    public final static String SMS_TYPE_RECOMMEND = "RECOMMEND";
    public final static String SMS_TYPE_FORGOT_PASSWORD = "CHANGE_MOBILE_OR_PASSWORD"; //短信验证（CHANGE_MOBILE_OR_PASSWORD）
    public final static String SMS_TYPE_REGISTER_SUCCESS = "REGISTER_SUCCESS";
    public final static String SMS_TYPE_CHANGE_WALLET_PASSWORD = "CHANGE_WALLET_PASSWORD";
    public final static String SMS_TYPE_REGISTER_WALLET = "REGISTER_WALLET";
    public final static String SMS_TYPE_QUICK_LOGIN = "QUICK_LOGIN";

    /**
     * Sends only the mobile and the type, with no user id, unlike the binding methods below.
     */
    public static Observable<ResponseJson<Object>> sendSms(final String mobile, final String type) {
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("mobile", mobile)
                .addBody("type", type)
                .url("/users/sms/sendSMSByMobile")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Passes the mobile through addPublicPara instead of addBody, and attaches no user id.
     */
    public static Observable<ResponseJson<Object>> sendWalletRegisterSms(final String mobile) {
        return JsonRequest.<ResponseJson<Object>>create()
                .addPublicPara("mobile", mobile)
                .url("/wallet/sendToMobile")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }


    /**
     * Same shape as sendWalletRegisterSms; only the endpoint differs.
     */
    public static Observable<ResponseJson<Object>> sendWalletChangePwdSms(final String mobile) {
        return JsonRequest.<ResponseJson<Object>>create()
                .addPublicPara("mobile", mobile)
                .url("/wallet/sendToMobileUpPwd")
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Checks a code against the given mobile and attaches the current user's id.
     */
    public static Observable<ResponseJson<Object>> verifyMobile(String mobile, String smsCode) {
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("mobile", mobile)
                .addBody("smsCode", smsCode)
                .url("/users/oldMobileValSmsCode")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    public static Observable<ResponseJson<Object>> upBandingMobile(final String newMobile, String newSmsCode) {
        // The old mobile comes from the cached UserEntity, or is "" when no user is cached.
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("newMobile", newMobile)
                .addBody("newSmsCode", newSmsCode)
                .addBody("oldMobile", UserModel.getInstance().getUserEntity() != null ?
                        UserModel.getInstance().getUserEntity().mobile : "")
                .url("/users/upBandingMobile")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson()
                .map(new Func1<ResponseJson<Object>, ResponseJson<Object>>() {
                    @Override
                    public ResponseJson<Object> call(ResponseJson<Object> json) {
                        // Only an ok response changes local state: the new mobile is written into
                        // the cached entity and saved back through setUserEntity. The response is
                        // passed on unchanged either way.
                        if (json.isOk()) {
                            final UserEntity userEntity = UserModel.getInstance().getUserEntity();
                            if (userEntity != null)
                                userEntity.mobile = newMobile;
                            UserModel.getInstance().setUserEntity(userEntity);
                        }
                        return json;
                    }
                });
    }

    public static Observable<ResponseJson<Object>> upBandingMobileSendSmsCode(String mobile, boolean isOld) {
        // The flag is inverted on the way out, so isOld true sends isNew false.
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("mobile", mobile)
                .addBody("isNew", !isOld)
                .url("/users/sms/upBandingMobileSendSmsCode")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }

    /**
     * Same body and user id as verifyMobile; only the endpoint differs.
     */
    public static Observable<ResponseJson<Object>> verifyChangeMobile(String mobile, String smsCode) {
        return JsonRequest.<ResponseJson<Object>>create()
                .addBody("mobile", mobile)
                .addBody("smsCode", smsCode)
                .url("/users/upBandingMobileValOldMoileSmsCode")
                .userId(UserModel.getInstance().getUserId())
                .restMethod(RestMethodEnum.POST)
                .setToJsonType(new TypeToken<ResponseJson<Object>>() {
                }.getType())
                .requestJson();
    }
}
