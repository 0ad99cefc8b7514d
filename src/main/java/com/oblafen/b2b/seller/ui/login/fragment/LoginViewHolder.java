package com.oblafen.b2b.seller.ui.login.fragment;

import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.util.RxUtils;

import rx.Observable;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * 登录输入区，密码登录和快捷登录共用。In the shortcut layout edit_pwd holds the SMS code and
 * verificationCode is the send-code view; the password layout has showPassword instead.
 */
public class LoginViewHolder {

    @BindView(R.id.edit_username)
    EditText editUsername;
    @BindView(R.id.edit_pwd)
    EditText editPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @Nullable
    @BindView(R.id.showPassword)
    ImageView showPassword;
    @Nullable
    @BindView(R.id.verificationCode)
    TextView verificationCode;

    private Unbinder unbinder;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private Observable<String> usernameChanges;
    private Observable<String> passwordChanges;

    private CountDownTimer countDownTimer;

    public LoginViewHolder(View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
    }

    /**
     * 输入监听，initLoginButton 使用
     */
    public void initInputs() {
        usernameChanges = RxUtils.textChanges(editUsername);
        passwordChanges = RxUtils.textChanges(editPwd);
    }

    /**
     * The login button is enabled only while both fields are filled. Call after initInputs.
     */
    public void initLoginButton() {
        subscriptions.add(Observable.combineLatest(usernameChanges, passwordChanges,
                (username, password) -> !TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
                .subscribe(btnLogin::setEnabled));
    }

    /**
     * 显示/隐藏密码
     */
    public void initShowPassword() {
        subscriptions.add(RxUtils.clicks(showPassword).subscribe(o -> {
            boolean show = !showPassword.isSelected();
            showPassword.setSelected(show);
            editPwd.setTransformationMethod(show
                    ? HideReturnsTransformationMethod.getInstance()
                    : PasswordTransformationMethod.getInstance());
            // Keeps the cursor at the end of the password.
            editPwd.setSelection(editPwd.length());
        }));
    }

    public void setOnLoginClick(Action1<Object> action) {
        subscriptions.add(RxUtils.clicks(btnLogin).subscribe(action));
    }

    public void setOnSendCodeClick(Action1<Object> action) {
        subscriptions.add(RxUtils.clicks(verificationCode).subscribe(action));
    }

    public String getUsername() {
        return editUsername.getText().toString().trim();
    }

    public String getPassword() {
        return editPwd.getText().toString();
    }

    /**
     * 60 秒重发倒计时: verificationCode shows the seconds left and stays disabled until it
     * finishes, then gets its own text back.
     */
    public CountDownTimer getCountDownTimer() {
        if (countDownTimer == null) {
            final CharSequence codeText = verificationCode.getText();
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Disabled on every tick, because the click lock of RxUtils.clicks enables the
                    // view again 350 ms after the click.
                    verificationCode.setEnabled(false);
                    verificationCode.setText(millisUntilFinished / 1000 + "秒后重发");
                }

                @Override
                public void onFinish() {
                    verificationCode.setEnabled(true);
                    verificationCode.setText(codeText);
                }
            };
        }
        return countDownTimer;
    }

    /**
     * Call once, from onDestroyView; a second unbind throws.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        subscriptions.unsubscribe();
        unbinder.unbind();
    }
}
