/*
 * Binds the login form views from an inflated layout onto a LoginViewHolder's fields, and clears
 * them again on unbind.
 */
package com.oblafen.b2b.seller.ui.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class LoginViewHolder_ViewBinding implements Unbinder {
    private LoginViewHolder target;

    @UiThread
    public LoginViewHolder_ViewBinding(LoginViewHolder target, View source) {
        this.target = target;

        // Required lookups throw if the id is absent from the layout, while the show-password icon
        // and verification-code text are optional and stay null when the layout lacks them.
        target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
        target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.showPassword = Utils.findOptionalViewAsType(source, R.id.showPassword, "field 'showPassword'", ImageView.class);
        target.verificationCode = Utils.findOptionalViewAsType(source, R.id.verificationCode, "field 'verificationCode'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is cleared before the fields, so a second unbind call throws
        // instead of running again.
        LoginViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editUsername = null;
        target.editPwd = null;
        target.btnLogin = null;
        target.showPassword = null;
        target.verificationCode = null;
    }
}
