/*
 * Runs the first step of a forgotten-password flow: it sends an SMS code to a mobile number, then
 * checks the code the user types. sendSms validates the number and asks SmsModel for a
 * forgot-password SMS, and a good reply posts to smsSent. verifySmsCode checks the code's length
 * and sends the number and code for verification, and a good reply posts to verifyPassed. Both
 * actions read fields filled through the setters, so the setters must be called first; local and
 * server failures both go to sendError.
 */
package com.oblafen.b2b.seller.ui.user.password;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.SmsModel;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ValidateUtil;

public class PwdForgetViewModel extends BaseViewModel {

    private String mobile;
    private String smsCode;

    /**
     * Both LiveData fields carry only the value true, as completion signals for the screen.
     */
    private MutableLiveData<Object> smsSent = new MutableLiveData<>();
    private MutableLiveData<Object> verifyPassed = new MutableLiveData<>();

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public MutableLiveData<Object> getSmsSent() {
        return smsSent;
    }

    public void sendSms() {
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }
        submitRequest(SmsModel.sendSms(mobile, SmsModel.SMS_TYPE_FORGOT_PASSWORD), (j) -> {
            if (j.isOk()) {
                smsSent.postValue(true);
            } else {
                sendError(j);
            }
        });
    }

    /**
     * The mobile number is not validated again here; it is sent as setMobile last stored it.
     */
    public void verifySmsCode() {
        // A code is rejected if it is null, empty or shorter than three characters.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            sendError(R.string.text_error_sms_code_valid);
            return;
        }
        submitRequest(SmsModel.verifyMobile(mobile, smsCode), (j) -> {
            if (j.isOk()) {
                verifyPassed.postValue(true);
            } else {
                sendError(j);
            }
        });
    }

    public MutableLiveData<Object> getVerifyPassed() {
        return verifyPassed;
    }
}
