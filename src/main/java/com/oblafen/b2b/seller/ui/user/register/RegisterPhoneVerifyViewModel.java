/*
 * Runs phone-number registration: it sends a registration SMS code, then registers with the number
 * and that code. sendSmsCode and register both validate the mobile number, and register also
 * requires a code of at least three characters. After a successful register reply, a second
 * request saves the number as the login user. registerResult then gets the user data from the
 * registration reply.
 */
package com.oblafen.b2b.seller.ui.user.register;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.SmsModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ValidateUtil;

public class RegisterPhoneVerifyViewModel extends BaseViewModel {

    protected String mobile;

    protected String smsCode;

    protected MutableLiveData<Object> codeSent = new MutableLiveData<>(); // 发送成功

    protected MutableLiveData<UserEntity> registerResult = new MutableLiveData<>(); // 注册结果

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public MutableLiveData<Object> getCodeSent() {
        return codeSent;
    }

    public MutableLiveData<UserEntity> getRegisterResult() {
        return registerResult;
    }

    /**
     * A good reply posts true to codeSent; a failed reply, or a number that fails validation, goes
     * to sendError.
     */
    public void sendSmsCode() {
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }

        submitRequest(SmsModel.sendSms(mobile, SmsModel.SMS_TYPE_REGISTER), (j) -> {
            if (j.isOk()) {
                codeSent.postValue(true);
            } else {
                sendError(j);
            }
        });
    }

    public void register() {
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }

        // isEmpty covers null, so "12" or a missing code is rejected before any request is sent.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            sendError(R.string.text_error_sms_code_valid);
            return;
        }

        // The save request sits inside the success branch, so it runs only after the server has
        // accepted the registration.
        submitRequest(UserModel.register(mobile, smsCode), (j) -> {
            if (j.isOk()) {
                // 无论保存成功与否，都返回注册结果
                submitRequest(UserModel.saveLoginUser(mobile), (saved) -> {
                    // The save result goes unused; j.data from the outer registration reply is
                    // posted on both the success and the error callback.
                    registerResult.postValue(j.data);
                }, (e) -> registerResult.postValue(j.data));
            } else {
                sendError(j);
            }
        });
    }
}
