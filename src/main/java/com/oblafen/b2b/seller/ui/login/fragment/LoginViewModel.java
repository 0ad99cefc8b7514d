/*
 * Holds login state for the login activity and its fragments. It validates input, sends SMS-code,
 * SMS-login, password-login and auth-status requests through submitRequest, and reports outcomes
 * through LiveData fields. A successful login saves the phone number as the login user in the
 * background and posts true to loginResult. Failures go through sendError instead, so loginResult
 * never receives false from here. For the SMS flows, setMobile and setCode must be called before
 * sendSmsCode or loginWithSms, because both read these stored fields rather than parameters.
 */
package com.oblafen.b2b.seller.ui.login.fragment;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.AuthModel;
import com.oblafen.b2b.seller.model.SmsModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.base.BaseViewModel;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ValidateUtil;

/**
 * 登录 VM
 */
public class LoginViewModel extends BaseViewModel {

    /**
     * Posted only with true, after a successful SMS or password login; the activity runs the
     * auth-status check on it.
     */
    private MutableLiveData<Boolean> loginResult = new MutableLiveData<>();

    /**
     * Posted true once an SMS code request succeeds; the shortcut fragment starts its resend
     * countdown on it.
     */
    protected MutableLiveData<Object> smsSent = new MutableLiveData<>();

    protected MutableLiveData<String> username = new MutableLiveData<>();
    protected MutableLiveData<AuthEntity> authEntity = new MutableLiveData<>();
    public MutableLiveData<AuthEntity> getAuthEntity() {
        return authEntity;
    }
    public MutableLiveData<Boolean> getLoginResult() {
        return loginResult;
    }

    public MutableLiveData<Object> getSmsSent() {
        return smsSent;
    }

    public void setCode(String code) {
        this.smsCode = code;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String smsCode;
    private String mobile;

    public void sendSmsCode() {
        // A mobile that fails the phone check stops here with a validation message and sends no
        // request.
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }
        submitRequest(SmsModel.sendSms(mobile, SmsModel.SMS_TYPE_QUICK_LOGIN),
                jsonResult -> {
                    if (jsonResult.isOk()) {
                        smsSent.postValue(true);
                    } else {
                        sendError(jsonResult);
                    }
                });
    }

    /**
     * 快捷登录
     */
    public void loginWithSms() {
        if (!ValidateUtil.isPhoneNumber(mobile)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }
        // The code must be non-empty and at least three characters long: "12" is rejected with the
        // SMS-code error, while "123" is sent.
        if (!TextUtils.isEmpty(smsCode) && smsCode.length() >= 3) {
            submitRequest(UserModel.smsLogin(mobile, smsCode),
                    jsonResult -> {
                        if (jsonResult.isOk()) {
                            // 保存用户名
                            RxUtils.subscribeAsyncIgnoreError(UserModel.saveLoginUser(mobile), data -> {
                            }, error -> {
                            });
                            loginResult.postValue(true);
                        } else {
                            sendError(jsonResult);
                        }
                    });
        } else {
            sendError(R.string.text_error_sms_code_valid);
        }
    }

    /**
     * 密码登录
     */
    public void loginWithPassword(String username, String password) {
        // Phone is checked before password, so when both are invalid only the phone error is
        // shown.
        if (!ValidateUtil.isPhoneNumber(username)) {
            sendError(R.string.text_error_mobile_valid);
            return;
        }
        if (!ValidateUtil.isPasswordValid(password)) {
            sendError(R.string.text_error_pwd_valid);
            return;
        }

        submitRequest(UserModel.login(username, password),
                jsonResult -> {
                    if (jsonResult.isOk()) {
                        RxUtils.subscribeAsyncIgnoreError(UserModel.saveLoginUser(username), data -> {
                        }, error -> {
                        });
                        loginResult.postValue(true);
                    } else {
                        sendError(jsonResult);
                    }
                });
    }

    /**
     * 读取
     */
    public void loadLoginUser() {
        // Errors are ignored, so when no user is saved the username stays unset and nothing is
        // prefilled.
        submitRequest(UserModel.getLoginUser(), s -> {
            username.postValue(s);
        }, error -> {
        });
    }

    public MutableLiveData<String> getUsername() {
        return username;
    }

    public void loadAuthStatus() {
        // Uses the user id held by the UserModel singleton. The posted data may be null, which the
        // activity treats as not verified; a failed call is sent as an error.
        submitRequest(AuthModel.getAuthStatus(UserModel.getInstance().getUserId()), authEntityJsonResult -> {
            if (!authEntityJsonResult.isOk()){
                sendError(authEntityJsonResult);
            }else {
                authEntity.postValue(authEntityJsonResult.data);
            }
        });
    }
}
