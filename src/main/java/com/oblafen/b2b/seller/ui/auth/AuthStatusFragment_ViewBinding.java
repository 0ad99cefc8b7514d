/*
 * Performs the ButterKnife binding for AuthStatusFragment. ButterKnife.bind locates this class,
 * and its constructor looks up all fourteen views and wires the apply button to onViewClicked.
 * unbind clears the fragment's view fields and removes that click listener, and it can run only
 * once per binding.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class AuthStatusFragment_ViewBinding implements Unbinder {
  private AuthStatusFragment target;

  /**
   * Kept separately so unbind can still remove the click listener after the target's button field
   * has been nulled.
   */
  private View applyBuyStoreBtnView;

  @UiThread
  public AuthStatusFragment_ViewBinding(final AuthStatusFragment target, View source) {
    this.target = target;

    View view;
    // The button is fetched as a plain View because it serves both the field and the click
    // handler, and castView then checks that it is a Button. The description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.apply_buy_store_btn, "field 'applyBuyStoreBtn' and method 'onViewClicked'");
    target.applyBuyStoreBtn = Utils.castView(view, R.id.apply_buy_store_btn, "field 'applyBuyStoreBtn'", Button.class);
    applyBuyStoreBtnView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables clicking, so
    // a fast double tap opens BasicAuthFragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Each remaining lookup throws with the field name if its id is absent or the view has another
    // type.
    target.authPurchaseStatusTv = Utils.findRequiredViewAsType(source, R.id.auth_purchase_status_tv, "field 'authPurchaseStatusTv'", TextView.class);
    target.authPurchaseResourceLl = Utils.findRequiredViewAsType(source, R.id.auth_purchase_resource_ll, "field 'authPurchaseResourceLl'", LinearLayout.class);
    target.authOpenShopStatusTv = Utils.findRequiredViewAsType(source, R.id.auth_open_shop_status_tv, "field 'authOpenShopStatusTv'", TextView.class);
    target.authOpenShopResourceLl = Utils.findRequiredViewAsType(source, R.id.auth_open_shop_resource_ll, "field 'authOpenShopResourceLl'", LinearLayout.class);
    target.storeTypeTv = Utils.findRequiredViewAsType(source, R.id.store_type_tv, "field 'storeTypeTv'", TextView.class);
    target.storeBusinessTypeTv = Utils.findRequiredViewAsType(source, R.id.store_business_type_tv, "field 'storeBusinessTypeTv'", TextView.class);
    target.storeAddressTv = Utils.findRequiredViewAsType(source, R.id.store_address_tv, "field 'storeAddressTv'", TextView.class);
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.storeShopkeeperTv = Utils.findRequiredViewAsType(source, R.id.store_shopkeeper_tv, "field 'storeShopkeeperTv'", TextView.class);
    target.storeAddTv = Utils.findRequiredViewAsType(source, R.id.store_add_tv, "field 'storeAddTv'", TextView.class);
    target.authInfoLl = Utils.findRequiredViewAsType(source, R.id.auth_info_ll, "field 'authInfoLl'", LinearLayout.class);
    target.authRejectReasonsTv = Utils.findRequiredViewAsType(source, R.id.auth_reject_reasons_tv, "field 'authRejectReasonsTv'", TextView.class);
    target.authRejectReasonsLl = Utils.findRequiredViewAsType(source, R.id.auth_reject_reasons_ll, "field 'authRejectReasonsLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthStatusFragment target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws here instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyBuyStoreBtn = null;
    target.authPurchaseStatusTv = null;
    target.authPurchaseResourceLl = null;
    target.authOpenShopStatusTv = null;
    target.authOpenShopResourceLl = null;
    target.storeTypeTv = null;
    target.storeBusinessTypeTv = null;
    target.storeAddressTv = null;
    target.storeNameTv = null;
    target.storeShopkeeperTv = null;
    target.storeAddTv = null;
    target.authInfoLl = null;
    target.authRejectReasonsTv = null;
    target.authRejectReasonsLl = null;

    // Removing the listener stops the button from calling back into a fragment whose views are
    // gone.
    applyBuyStoreBtnView.setOnClickListener(null);
    applyBuyStoreBtnView = null;
  }
}
