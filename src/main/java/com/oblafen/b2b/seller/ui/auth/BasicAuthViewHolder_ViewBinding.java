/*
 * ButterKnife.bind(this, itemView) in BasicAuthViewHolder finds this class by its name and creates
 * it, which assigns each bound view field of the holder from the layout; the instance is returned
 * as the holder's Unbinder, and unbind clears those same fields.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class BasicAuthViewHolder_ViewBinding implements Unbinder {
  private BasicAuthViewHolder target;

  @UiThread
  public BasicAuthViewHolder_ViewBinding(BasicAuthViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, when the id is missing from the layout
    // or the view is of another type.
    target.basicStoreTypeTv = Utils.findRequiredViewAsType(source, R.id.basic_store_type_tv, "field 'basicStoreTypeTv'", TextView.class);
    target.basicStoreSellTypeTv = Utils.findRequiredViewAsType(source, R.id.basic_store_sell_type_tv, "field 'basicStoreSellTypeTv'", TextView.class);
    target.basicStoreAddTv = Utils.findRequiredViewAsType(source, R.id.basic_store_add_tv, "field 'basicStoreAddTv'", TextView.class);
    target.salesAreaTv = Utils.findRequiredViewAsType(source, R.id.basic_store_sales_area_tv, "field 'salesAreaTv'", TextView.class);
    target.basicStoreNameEt = Utils.findRequiredViewAsType(source, R.id.basic_store_name_et, "field 'basicStoreNameEt'", EditText.class);
    target.basicStoreShopkeeperEt = Utils.findRequiredViewAsType(source, R.id.basic_store_shopkeeper_et, "field 'basicStoreShopkeeperEt'", EditText.class);
    target.basicStoreAddressEt = Utils.findRequiredViewAsType(source, R.id.basic_store_address_et, "field 'basicStoreAddressEt'", EditText.class);
    target.basicAuthNextBtn = Utils.findRequiredViewAsType(source, R.id.basic_auth_next_btn, "field 'basicAuthNextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BasicAuthViewHolder target = this.target;
    // target is cleared before the fields, so any later unbind call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so its methods that touch views must not run.
    target.basicStoreTypeTv = null;
    target.basicStoreSellTypeTv = null;
    target.basicStoreAddTv = null;
    target.salesAreaTv = null;
    target.basicStoreNameEt = null;
    target.basicStoreShopkeeperEt = null;
    target.basicStoreAddressEt = null;
    target.basicAuthNextBtn = null;
  }
}
