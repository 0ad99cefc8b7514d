/*
 * Checks a password-reset form and, if every field passes, sends the reset request and reports
 * success. The setters store the mobile number, SMS code, new password and its confirmation.
 * submit checks these fields in a fixed order; the first failure is passed to sendError and stops
 * the method. Only when every check passes does it call UserModel.resetPassword, and a successful
 * reply puts true into resetSuccess.
 */
package com.oblafen.b2b.seller.ui.user.password;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.ValidateUtil;

public class PwdForgetStep2ViewModel extends BaseViewModel {

    private String mobile;
    private String password;
    private String confirmPassword;
    private String smsCode;

    /**
     * Used only as a signal: the value posted is always true, so observers care that a value
     * arrived, not what it holds.
     */
    protected MutableLiveData<Object> resetSuccess = new MutableLiveData<>();

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public MutableLiveData<Object> getResetSuccess() {
        return resetSuccess;
    }

    public void submit() {
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }

        // TextUtils.isEmpty covers null, so length() is never called on a null code; "12" is
        // rejected here while "123" goes on.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 3) {
            sendError(R.string.text_error_sms_code_valid);
            return;
        }

        if (!ValidateUtil.isPasswordValid(password)) {
            sendError(R.string.text_error_pwd_valid);
            return;
        }

        if (!ValidateUtil.isPasswordValid(confirmPassword)) {
            sendError(R.string.text_error_pwd_valid);
            return;
        }

        // This runs only after both entries pass isPasswordValid, so the mismatch message appears
        // just for two individually acceptable passwords.
        if (!password.equals(confirmPassword)) {
            sendError(R.string.text_error_pwd_not_equals_valid);
            return;
        }

        // postValue hands the value to the main thread, so it works even if this callback runs on
        // another thread.
        submitRequest(UserModel.resetPassword(mobile, password, smsCode), j -> {
            if (j.isOk()) {
                resetSuccess.postValue(true);
            } else {
                sendError(j);
            }
        });
    }
}
