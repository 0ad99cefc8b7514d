/*
 * Binds AddCourierFragment's annotated view fields. The constructor looks up each view by id in
 * the source view, checks its type and assigns it to the fragment's field; unbind sets the same
 * fields back to null. The fragment reference is dropped on unbind, so a second unbind call
 * throws.
 */
package com.oblafen.b2b.seller.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class AddCourierFragment_ViewBinding implements Unbinder {
  private AddCourierFragment target;

  @UiThread
  public AddCourierFragment_ViewBinding(AddCourierFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message raised when the id is missing or
    // the view has a different type.
    target.carTypeTv = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'carTypeTv'", TextView.class);
    target.courierAreaTv = Utils.findRequiredViewAsType(source, R.id.courier_area_tv, "field 'courierAreaTv'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.courier_save_btn, "field 'saveBtn'", Button.class);
    target.courierNameEt = Utils.findRequiredViewAsType(source, R.id.courier_name_et, "field 'courierNameEt'", EditText.class);
    target.courierPhoneEt = Utils.findRequiredViewAsType(source, R.id.courier_phone_et, "field 'courierPhoneEt'", EditText.class);
    target.courierCarNumberEt = Utils.findRequiredViewAsType(source, R.id.courier_car_number_et, "field 'courierCarNumberEt'", EditText.class);
    target.courierCompanyNameEt = Utils.findRequiredViewAsType(source, R.id.courier_company_name_et, "field 'courierCompanyNameEt'", EditText.class);
    target.courierAddressEt = Utils.findRequiredViewAsType(source, R.id.courier_address_et, "field 'courierAddressEt'", EditText.class);
    target.carTypeLl = Utils.findRequiredViewAsType(source, R.id.car_type_ll, "field 'carTypeLl'", LinearLayout.class);
    target.courierAreaLl = Utils.findRequiredViewAsType(source, R.id.courier_area_ll, "field 'courierAreaLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCourierFragment target = this.target;
    // A second unbind finds the target already cleared and fails instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.carTypeTv = null;
    target.courierAreaTv = null;
    target.saveBtn = null;
    target.courierNameEt = null;
    target.courierPhoneEt = null;
    target.courierCarNumberEt = null;
    target.courierCompanyNameEt = null;
    target.courierAddressEt = null;
    target.carTypeLl = null;
    target.courierAreaLl = null;
  }
}
