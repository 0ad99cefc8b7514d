/*
 * Shows the phone-and-SMS-code login form. The send-code button passes the typed phone to the view
 * model and requests a code. When smsSent fires, progress is hidden and the holder's countdown
 * timer starts. The login button passes the phone, and the code read from the holder's password
 * field, then calls loginWithSms. Switching to password login and prefilling the username work as
 * in the password fragment.
 */
package com.oblafen.b2b.seller.ui.login.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.RxUtils;

/**
 * 登录界面
 */
public class ShortcutLoginFragment extends BaseLazyFragment<LoginViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(LoginViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new LoginViewHolder(view);
        setTitle(R.string.text_login_shortcut);
        // If smsSent already holds a value when this observer is registered, LiveData delivers it
        // at once, so the countdown starts again.
        mViewModel.getSmsSent().observe(this, o -> {
            setProgressVisible(false);
            holder.getCountDownTimer().start();
        });
        holder.initInputs();
        holder.initLoginButton();
        holder.setOnLoginClick(this::submitShortcutLogin);
        holder.setOnSendCodeClick(o -> {
            // The mobile must be set first, since sendSmsCode reads it from the view model rather
            // than taking a parameter.
            mViewModel.setMobile(holder.getUsername());
            mViewModel.sendSmsCode();
        });
        RxUtils.clicks(findViewById(R.id.btn_login_change))
                .subscribe((Object o) -> {
                    //切换登录
                    Fragment current = getActivity().getSupportFragmentManager().findFragmentByTag(getClass().getName());
                    Fragment change = getActivity().getSupportFragmentManager().findFragmentByTag(PasswordLoginFragment.class.getName());
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .hide(current)
                            .show(change)
                            .commitAllowingStateLoss();
                    // Hide and show keep the password fragment's view, so lazyLoad is called
                    // directly to set its title again.
                    if (change instanceof BaseLazyFragment) ((BaseLazyFragment) change).lazyLoad();
                });
        mViewModel.getUsername().observe(this, s -> {
            if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(holder.editUsername.getText().toString())) {
                holder.editUsername.setText(s);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_shortcut_layout;
    }

    LoginViewHolder holder;

    @Override
    public void lazyLoad() {
        setTitle(R.string.text_login_shortcut);
    }

    /**
     * 提交快捷登录
     */
    private void submitShortcutLogin(Object o) {
        setProgressVisible(true);
        mViewModel.setMobile(holder.getUsername());
        // On this layout the holder's password field carries the SMS code, which loginWithSms
        // requires to be at least three characters.
        mViewModel.setCode(holder.getPassword());
        mViewModel.loginWithSms();
    }

    @Override
    public void onDestroyView() {
        // The holder is released here before super.onDestroyView, while its views are still
        // attached.
        holder.release();
        super.onDestroyView();
    }
}
