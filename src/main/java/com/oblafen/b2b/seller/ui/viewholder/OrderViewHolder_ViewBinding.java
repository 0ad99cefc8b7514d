/*
 * Binds OrderViewHolder: the constructor looks up all fifteen annotated views in the card layout
 * and assigns them to the holder, and unbind releases them. It also fills mBottomLayout, which
 * OrderViewHolder needs for its button holder right after binding.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.widget.CountTimeView;

public class OrderViewHolder_ViewBinding implements Unbinder {
  private OrderViewHolder target;

  @UiThread
  public OrderViewHolder_ViewBinding(OrderViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type throws at bind time, naming
    // the field in the message. Layout changes must keep these ids and types.
    target.mTextOrderId = Utils.findRequiredViewAsType(source, R.id.text_order_id, "field 'mTextOrderId'", TextView.class);
    target.mTextStatus = Utils.findRequiredViewAsType(source, R.id.text_status, "field 'mTextStatus'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'mTotalPrice'", TextView.class);
    target.mTextProductNumber = Utils.findRequiredViewAsType(source, R.id.text_product_number, "field 'mTextProductNumber'", TextView.class);
    target.mTvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'mTvTimeTitle'", TextView.class);
    // The tv_time view must be a CountTimeView in the layout, not a plain TextView.
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", CountTimeView.class);
    target.mButton1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'mButton1'", TextView.class);
    target.mButton2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'mButton2'", TextView.class);
    target.mButton3 = Utils.findRequiredViewAsType(source, R.id.button3, "field 'mButton3'", TextView.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", LinearLayout.class);
    target.finalPaymentTimeLl = Utils.findRequiredViewAsType(source, R.id.final_payment_time_ll, "field 'finalPaymentTimeLl'", LinearLayout.class);
    target.finalPaymentTimeTv = Utils.findRequiredViewAsType(source, R.id.final_payment_time_tv, "field 'finalPaymentTimeTv'", TextView.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mButtonLayout'", LinearLayout.class);
    // dividerGray is declared as a plain View, so the view is taken without a type check.
    target.dividerGray = Utils.findRequiredView(source, R.id.divider_gray, "field 'dividerGray'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws rather than repeating the work.
    this.target = null;

    // Once these are nulled, holder methods that touch them, such as setProductList, can no longer
    // be used on this holder.
    target.mTextOrderId = null;
    target.mTextStatus = null;
    target.mItemContainer = null;
    target.mTotalPrice = null;
    target.mTextProductNumber = null;
    target.mTvTimeTitle = null;
    target.mTvTime = null;
    target.mButton1 = null;
    target.mButton2 = null;
    target.mButton3 = null;
    target.mBottomLayout = null;
    target.finalPaymentTimeLl = null;
    target.finalPaymentTimeTv = null;
    target.mButtonLayout = null;
    target.dividerGray = null;
  }
}
