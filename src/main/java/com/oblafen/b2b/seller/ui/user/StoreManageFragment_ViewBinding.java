/*
 * Binds the store-management fragment's views with ButterKnife. It looks up each required view in
 * the inflated layout and stores nine of them into the fragment's fields. Clicks from seven views
 * (the icon, five rows and the logout button) go to the fragment's single onViewClicked handler
 * through debouncing listeners. unbind reverses all of this and may run only once. It must be
 * called while the views are still held, because it reads the kept click views to remove their
 * listeners.
 */
package com.oblafen.b2b.seller.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.view.SwitchView;

public class StoreManageFragment_ViewBinding implements Unbinder {
  private StoreManageFragment target;

  /**
   * The click-target views are kept only so unbind can remove their listeners; only the icon is
   * also stored into the fragment.
   */
  private View viewStoreIconIv;

  private View viewStoreQualLl;

  private View viewStoreLocationLl;

  private View viewStoreWorkTimeLl;

  private View viewStoreWorkerLl;

  private View viewStorePhoneLl;

  private View viewLogoutBtn;

  @UiThread
  public StoreManageFragment_ViewBinding(final StoreManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.store_icon_iv, "field 'storeIconIv' and method 'onViewClicked'");
    target.storeIconIv = Utils.castView(view, R.id.store_icon_iv, "field 'storeIconIv'", AppCompatImageView.class);
    viewStoreIconIv = view;
    // The debouncing listener ignores a second click that arrives before the first one has been
    // handled, so a quick double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All seven listeners call the same onViewClicked, so the fragment must tell the clicked
        // view apart by v's id.
        target.onViewClicked(v);
      }
    });
    target.storeNameTv = Utils.findRequiredViewAsType(source, R.id.store_name_tv, "field 'storeNameTv'", TextView.class);
    target.storeNumberTv = Utils.findRequiredViewAsType(source, R.id.store_number_tv, "field 'storeNumberTv'", TextView.class);
    target.storeLocationTv = Utils.findRequiredViewAsType(source, R.id.store_location_tv, "field 'storeLocationTv'", TextView.class);
    target.storeWorkTimeTv = Utils.findRequiredViewAsType(source, R.id.store_work_time_tv, "field 'storeWorkTimeTv'", TextView.class);
    target.storeWorkerTv = Utils.findRequiredViewAsType(source, R.id.store_worker_tv, "field 'storeWorkerTv'", TextView.class);
    target.storePhoneTv = Utils.findRequiredViewAsType(source, R.id.store_phone_tv, "field 'storePhoneTv'", TextView.class);
    target.storeStatusIv = Utils.findRequiredViewAsType(source, R.id.store_status_iv, "field 'storeStatusIv'", ImageView.class);
    // castView fails if the view at this id is not a SwitchView, so the layout and the field type
    // must agree.
    target.allowCreditSwitch = Utils.findRequiredViewAsType(source, R.id.allow_credit_switch, "field 'allowCreditSwitch'", SwitchView.class);
    // These rows get only a click handler; no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.store_qual_ll, "method 'onViewClicked'");
    viewStoreQualLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_location_ll, "method 'onViewClicked'");
    viewStoreLocationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_work_time_ll, "method 'onViewClicked'");
    viewStoreWorkTimeLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_worker_ll, "method 'onViewClicked'");
    viewStoreWorkerLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_phone_ll, "method 'onViewClicked'");
    viewStorePhoneLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    viewLogoutBtn = view;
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
    StoreManageFragment target = this.target;
    // A second unbind fails loudly here, because the first call has already cleared target and the
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own target is cleared before the fields, so the guard above also sees null.
    this.target = null;

    target.storeIconIv = null;
    target.storeNameTv = null;
    target.storeNumberTv = null;
    target.storeLocationTv = null;
    target.storeWorkTimeTv = null;
    target.storeWorkerTv = null;
    target.storePhoneTv = null;
    target.storeStatusIv = null;
    target.allowCreditSwitch = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so the view
    // tree no longer keeps the fragment reachable.
    viewStoreIconIv.setOnClickListener(null);
    viewStoreIconIv = null;
    viewStoreQualLl.setOnClickListener(null);
    viewStoreQualLl = null;
    viewStoreLocationLl.setOnClickListener(null);
    viewStoreLocationLl = null;
    viewStoreWorkTimeLl.setOnClickListener(null);
    viewStoreWorkTimeLl = null;
    viewStoreWorkerLl.setOnClickListener(null);
    viewStoreWorkerLl = null;
    viewStorePhoneLl.setOnClickListener(null);
    viewStorePhoneLl = null;
    viewLogoutBtn.setOnClickListener(null);
    viewLogoutBtn = null;
  }
}
