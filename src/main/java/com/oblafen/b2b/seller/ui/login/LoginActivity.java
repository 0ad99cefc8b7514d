/*
 * Hosts the seller login screen: two login fragments stacked in one container, a register menu
 * entry, and the steps that run after a login succeeds. A true login result from LoginViewModel
 * starts an auth-status request. The posted auth entity then either opens the auth status page and
 * closes this screen, or stores the vendor info on the UserModel singleton and starts
 * MainActivity. Coming back from registration with RESULT_OK reloads the saved login user.
 */
package com.oblafen.b2b.seller.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.ui.auth.AuthStatusFragment;
import com.oblafen.b2b.seller.ui.login.fragment.LoginViewModel;
import com.oblafen.b2b.seller.ui.login.fragment.PasswordLoginFragment;
import com.oblafen.b2b.seller.ui.login.fragment.ShortcutLoginFragment;
import com.oblafen.b2b.seller.ui.user.register.RegisterPhoneVerifyFragment;
import com.oblafen.base.BaseLiveDataActivity;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DialogUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseLiveDataActivity<LoginViewModel> {


    private boolean loginOut = false;

    /**
     * Opens the login screen with both boolean extras set to true and a fade transition; onCreate
     * reads only the logout flag of the two.
     */
    public static final void launch(Context context) {
        ActivityIntentBuilder
                .createBuilder()
                .setTargetClass(context, LoginActivity.class)
                .putBooleanExtra("KEY_BOOLEAN", true)
                .putBooleanExtra("KEY_BOOLEAN_LOGIN_OUT", true)
                .setTransitionAnim(R.anim.abc_fade_in, R.anim.abc_fade_out)
                .start();
    }


    /**
     * Assigned only in the fresh-start branch of onCreate; when the activity is recreated these
     * are not reassigned.
     */
    Fragment shortcutFragment;

    Fragment passwordFragment;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The window background and theme are set before super.onCreate and setContentView, so the
        // theme applies to the layout inflated below.
        getWindow().setBackgroundDrawableResource(R.color.color_transparent);
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setTitle(R.string.text_login_shortcut);
        setContentView(R.layout.activity_with_toolbar_layout);
        // 初始化状态栏
        initImmersionBar();
        findViewById(R.id.line).setVisibility(View.GONE);
        initViewModel(LoginViewModel.class, false, true);
        loginOut = getIntent().getBooleanExtra("KEY_BOOLEAN_LOGIN_OUT", false);
        // Menu item id 0 is the register action matched in the listener below; request code 1101
        // ties its result back to onActivityResult.
        mToolbar.getMenu().add(0, 0, 0, getResources().getString(R.string.text_register))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == 0)
                ActivityIntentBuilder.createBuilder()
                        .startFragmentForResult(getActivity(), RegisterPhoneVerifyFragment.class, 1101);
            return false;
        });
        mToolbar.setNavigationIcon(R.drawable.vector_close);
        mToolbar.setNavigationOnClickListener(view -> {

            onBackPressed();
        });
        //初始化快捷登录界面 (a recreated activity gets its fragments back from the saved state)
        if (savedInstanceState == null) {
            // Both fragments share frame_holder and are tagged with their class names, which the
            // fragments' switch buttons use to find each other; the password fragment is hidden so
            // SMS login shows first.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_holder, passwordFragment = new PasswordLoginFragment(), PasswordLoginFragment.class.getName())
                    .add(R.id.frame_holder, shortcutFragment = new ShortcutLoginFragment(), ShortcutLoginFragment.class.getName())
                    .hide(passwordFragment)
                    .commitAllowingStateLoss();
        }
        //订阅登录
        mViewModel.getLoginResult()
                .observe(this, this::onLoginResult);
        // Fetches the saved login user name into the view model so the login fields can be
        // prefilled.
        mViewModel.loadLoginUser();
        // An optional KEY_TAG string extra, when present and non-empty, is shown as a dialog.
        String tag = getIntent().getStringExtra("KEY_TAG");
        if (!TextUtils.isEmpty(tag)) {
            DialogUtil.showDialog(this, tag);
        }
        mViewModel.getAuthEntity().observe(this, authEntity -> {
            // A null entity or an empty vendor code counts as not yet verified: the auth status
            // page opens and this screen closes; otherwise MainActivity starts and this activity
            // is not finished here.
            if (authEntity == null || TextUtils.isEmpty(authEntity.getVendorCode())) {
                ActivityIntentBuilder.createBuilder()
                        .startFragment(getActivity(), AuthStatusFragment.class);
                finish();
            } else {
                UserModel.getInstance().setVendorInfo(authEntity);
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
    }

    /**
     * Only success moves on to the auth check; the progress indicator is hidden in both cases.
     */
    private void onLoginResult(boolean success) {
        if (success) {
            mViewModel.loadAuthStatus();
        }
        setProgressVisible(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful registration started from the menu (request 1101) refreshes the stored
        // user name.
        if (requestCode == 1101 && resultCode == RESULT_OK) {
            mViewModel.loadLoginUser();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
