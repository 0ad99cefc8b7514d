/*
 * Shows the phone-and-password login form and submits it through LoginViewModel, with progress
 * shown while the request runs. A switch button hides this fragment and shows the SMS login
 * fragment, finding both by their class-name tags. It then calls the other fragment's lazyLoad so
 * that it resets the screen title. The saved login user name is copied into the username field
 * only while that field is empty.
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
public class PasswordLoginFragment extends BaseLazyFragment<LoginViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is set up on attach, so it exists before onViewCreated registers
        // observers and click handlers on it.
        initViewModel(LoginViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder = new LoginViewHolder(view);
        holder.initInputs();
        holder.initLoginButton();
        holder.setOnLoginClick(this::submitPasswordLogin);
        holder.initShowPassword();
        setTitle(R.string.text_login_account);
        RxUtils.clicks(findViewById(R.id.btn_login_change))
                .subscribe((Object o) -> {
                    //切换登录
                    Fragment current = getActivity().getSupportFragmentManager().findFragmentByTag(getClass().getName());
                    Fragment change = getActivity().getSupportFragmentManager().findFragmentByTag(ShortcutLoginFragment.class.getName());
                    getActivity().getSupportFragmentManager()
                            .beginTransaction()
                            .hide(current)
                            .show(change)
                            .commitAllowingStateLoss();
                    // Hide and show keep the other fragment's view, so lazyLoad is called directly
                    // to set its title again.
                    if (change instanceof BaseLazyFragment) ((BaseLazyFragment) change).lazyLoad();
                });
        mViewModel.getUsername().observe(this, s -> {
            // Filling only an empty field keeps anything the user has already typed from being
            // overwritten.
            if (!TextUtils.isEmpty(s) && TextUtils.isEmpty(holder.editUsername.getText().toString())) {
                holder.editUsername.setText(s);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_password_layout;
    }

    LoginViewHolder holder;

    @Override
    public void lazyLoad() {
        setTitle(R.string.text_login_account);
    }

    /**
     * 提交密码登录
     */
    private void submitPasswordLogin(Object o) {
        // Progress is hidden again by the activity once a login result arrives.
        setProgressVisible(true);
        mViewModel.loginWithPassword(holder.getUsername(),holder.getPassword());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        holder.release();
    }
}
