/*
 * Binds a registration fragment's layout to its fields and sends clicks on four views to its
 * single onViewClicked handler. The constructor finds each view by id in source; ButterKnife's
 * required lookups throw, naming the field or method, if an id is absent. The clickable views are
 * also kept in this object's own fields, so unbind can remove their listeners after it clears the
 * fragment's fields. unbind works once: the target reference is its only record of being bound.
 */
package com.oblafen.b2b.seller.ui.user.register;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;
import com.oblafen.widget.MaterialEditText;

public class RegisterPhoneVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and unbind checks it to refuse a second call.
   */
  private RegisterPhoneVerifyFragment target;

  /**
   * These four views are kept only so unbind can detach their listeners; hasAccount and the
   * protocol text have no field on the fragment.
   */
  private View btnCodeView;

  private View btnVerifyView;

  private View hasAccountView;

  private View protocolTvView;

  @UiThread
  public RegisterPhoneVerifyFragment_ViewBinding(final RegisterPhoneVerifyFragment target,
                                                 View source) {
    this.target = target;

    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", MaterialEditText.class);
    View view;
    // One lookup serves both the field cast and the click listener, so the description names both
    // for the error message.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", TextView.class);
    btnCodeView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a fast double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_verify, "field 'btnVerify' and method 'onViewClicked'");
    target.btnVerify = Utils.castView(view, R.id.btn_verify, "field 'btnVerify'", Button.class);
    btnVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.protocolCb = Utils.findRequiredViewAsType(source, R.id.register_protocol_cb, "field 'protocolCb'", CheckBox.class);
    // Only the click handler is bound for this view; the fragment keeps no reference to it.
    view = Utils.findRequiredView(source, R.id.hasAccount, "method 'onViewClicked'");
    hasAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_protocol_tv, "method 'onViewClicked'");
    protocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterPhoneVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind call fails at the guard above, before any field
    // is touched.
    this.target = null;

    target.editPhone = null;
    target.btnCode = null;
    target.editCode = null;
    target.btnVerify = null;
    target.protocolCb = null;

    // Each anonymous listener holds the fragment, so removing the listeners stops the views from
    // keeping the fragment reachable.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnVerifyView.setOnClickListener(null);
    btnVerifyView = null;
    hasAccountView.setOnClickListener(null);
    hasAccountView = null;
    protocolTvView.setOnClickListener(null);
    protocolTvView = null;
  }
}
