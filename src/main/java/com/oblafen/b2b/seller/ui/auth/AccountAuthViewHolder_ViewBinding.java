/*
 * Performs the ButterKnife binding for AccountAuthViewHolder. ButterKnife.bind finds this class
 * for the holder, its constructor fills each view field from the view tree, and unbind clears them
 * again.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class AccountAuthViewHolder_ViewBinding implements Unbinder {
  private AccountAuthViewHolder target;

  @UiThread
  public AccountAuthViewHolder_ViewBinding(AccountAuthViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has another type, so the layout must contain all seven ids.
    target.accountNameEt = Utils.findRequiredViewAsType(source, R.id.account_name_et, "field 'accountNameEt'", EditText.class);
    target.backAccountEt = Utils.findRequiredViewAsType(source, R.id.back_account_et, "field 'backAccountEt'", EditText.class);
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", EditText.class);
    target.bankAddressTv = Utils.findRequiredViewAsType(source, R.id.bank_address_tv, "field 'bankAddressTv'", TextView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.auth_submit, "field 'submit'", Button.class);
    target.registerProtocolCb = Utils.findRequiredViewAsType(source, R.id.register_protocol_cb, "field 'registerProtocolCb'", CheckBox.class);
    target.registerShopProtocolTv = Utils.findRequiredViewAsType(source, R.id.register_shop_protocol_tv, "field 'registerShopProtocolTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAuthViewHolder target = this.target;
    // target is cleared before the fields, so unbind works only once and a repeat call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views once release has run.
    target.accountNameEt = null;
    target.backAccountEt = null;
    target.bankNameEt = null;
    target.bankAddressTv = null;
    target.submit = null;
    target.registerProtocolCb = null;
    target.registerShopProtocolTv = null;
  }
}
