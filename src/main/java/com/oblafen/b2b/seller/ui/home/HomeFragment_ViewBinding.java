/*
 * Connects HomeFragment's view fields to views found by id in the given layout, and clears them
 * again on unbind. The constructor looks up each id with findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type. unbind nulls every field and refuses a second call.
 */
package com.oblafen.b2b.seller.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; afterwards null marks the binding as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each id must exist in source; the quoted field name is used in the error message when it
    // does not.
    target.homeRlv = Utils.findRequiredViewAsType(source, R.id.home_rlv, "field 'homeRlv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.shopNameTv = Utils.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.yeBusinessSumTv = Utils.findRequiredViewAsType(source, R.id.ye_business_sum_tv, "field 'yeBusinessSumTv'", TextView.class);
    target.yeBusinessOrderTv = Utils.findRequiredViewAsType(source, R.id.ye_business_order_tv, "field 'yeBusinessOrderTv'", TextView.class);
    target.todayBusinessOrderTv = Utils.findRequiredViewAsType(source, R.id.today_business_order_tv, "field 'todayBusinessOrderTv'", TextView.class);
    target.todayBusinessSumTv = Utils.findRequiredViewAsType(source, R.id.today_business_sum_tv, "field 'todayBusinessSumTv'", TextView.class);
    target.noPassOrderNumTv = Utils.findRequiredViewAsType(source, R.id.no_pass_order_num_tv, "field 'noPassOrderNumTv'", TextView.class);
    target.noDeliveryOrderNumtv = Utils.findRequiredViewAsType(source, R.id.no_delivery_order_num_tv, "field 'noDeliveryOrderNumtv'", TextView.class);
    target.noPassOrderNumLl = Utils.findRequiredViewAsType(source, R.id.no_pass_order_num_ll, "field 'noPassOrderNumLl'", LinearLayout.class);
    target.noDeliveryOrderNumLl = Utils.findRequiredViewAsType(source, R.id.no_delivery_order_num_ll, "field 'noDeliveryOrderNumLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the guard above trips on any later call.
    this.target = null;

    // Nulls every bound field so that the fragment holds no views after its view is gone.
    target.homeRlv = null;
    target.refreshLayout = null;
    target.shopNameTv = null;
    target.yeBusinessSumTv = null;
    target.yeBusinessOrderTv = null;
    target.todayBusinessOrderTv = null;
    target.todayBusinessSumTv = null;
    target.noPassOrderNumTv = null;
    target.noDeliveryOrderNumtv = null;
    target.noPassOrderNumLl = null;
    target.noDeliveryOrderNumLl = null;
  }
}
