/*
 * Wires an order details layout to an OrderDetailsViewHolder. The constructor finds each required
 * view in the source view and stores it in the matching holder field. unbind clears those same
 * fields and keeps no reference to the holder. The constructor must run first, and unbind works
 * only once, because it guards on the stored target.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class OrderDetailsViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are being filled. It is set in the constructor and nulled by unbind,
     * which uses the null as its marker that bindings were already cleared.
     */
    private OrderDetailsViewHolder target;

    /**
     * Lookups run in declaration order. The first id missing from source, or bound to a view of
     * the wrong class, stops the constructor with an exception, leaving the earlier fields set and
     * the rest untouched.
     */
    @UiThread
    public OrderDetailsViewHolder_ViewBinding(OrderDetailsViewHolder target, View source) {
        this.target = target;

        // The quoted description only feeds the error message when the lookup fails. The field
        // itself is assigned directly, so the holder's field names must match these assignments
        // exactly.
        target.orderDetailsNumTv = Utils.findRequiredViewAsType(source, R.id.order_details_num_tv, "field 'orderDetailsNumTv'", TextView.class);
        target.orderDetailsTimeTv = Utils.findRequiredViewAsType(source, R.id.order_details_time_tv, "field 'orderDetailsTimeTv'", TextView.class);
        target.orderDetailsStateTv = Utils.findRequiredViewAsType(source, R.id.order_details_state_tv, "field 'orderDetailsStateTv'", TextView.class);
        target.orderDetailsPayTypeTv = Utils.findRequiredViewAsType(source, R.id.order_details_pay_type_tv, "field 'orderDetailsPayTypeTv'", TextView.class);
        target.orderDetailsShopNameTv = Utils.findRequiredViewAsType(source, R.id.order_details_shop_name_tv, "field 'orderDetailsShopNameTv'", TextView.class);
        target.orderDetailsCouponsTv = Utils.findRequiredViewAsType(source, R.id.order_details_coupons_tv, "field 'orderDetailsCouponsTv'", TextView.class);
        target.orderDetailsPromotionTv = Utils.findRequiredViewAsType(source, R.id.order_details_promotion_tv, "field 'orderDetailsPromotionTv'", TextView.class);
        target.orderDetailsAmountTv = Utils.findRequiredViewAsType(source, R.id.order_details_amount_tv, "field 'orderDetailsAmountTv'", TextView.class);
        target.orderDetailsRemarkTv = Utils.findRequiredViewAsType(source, R.id.order_details_remark_tv, "field 'orderDetailsRemarkTv'", TextView.class);
        target.orderDetailsSendAddTv = Utils.findRequiredViewAsType(source, R.id.order_details_send_add_tv, "field 'orderDetailsSendAddTv'", TextView.class);
        target.orderDetailsSendTypeTv = Utils.findRequiredViewAsType(source, R.id.order_details_send_type_tv, "field 'orderDetailsSendTypeTv'", TextView.class);
        // button1 is found by the id R.id.button1 and typed as a TextView, so the view under that
        // id must be a TextView or a subclass of it.
        target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", TextView.class);
        // These LinearLayout fields are containers and sections, such as the deposit and coupon
        // blocks, that the holder can fill or show and hide, not text.
        target.mGoodsContainer = Utils.findRequiredViewAsType(source, R.id.goods_container, "field 'mGoodsContainer'", LinearLayout.class);
        target.mLayoutButton = Utils.findRequiredViewAsType(source, R.id.layout_button, "field 'mLayoutButton'", LinearLayout.class);
        target.orderDetailsDepositLl = Utils.findRequiredViewAsType(source, R.id.order_details_deposit_ll, "field 'orderDetailsDepositLl'", LinearLayout.class);
        target.orderDetailsCouponLl = Utils.findRequiredViewAsType(source, R.id.order_details_coupon_ll, "field 'orderDetailsCouponLl'", LinearLayout.class);
        target.depositTv = Utils.findRequiredViewAsType(source, R.id.order_deposit_tv, "field 'depositTv'", TextView.class);
        target.depositSumTv = Utils.findRequiredViewAsType(source, R.id.order_deposit_sum_tv, "field 'depositSumTv'", TextView.class);
        target.finalPaymentTv = Utils.findRequiredViewAsType(source, R.id.order_final_payment_tv, "field 'finalPaymentTv'", TextView.class);
        target.finalPaymentSumTv = Utils.findRequiredViewAsType(source, R.id.order_final_payment_sum_tv, "field 'finalPaymentSumTv'", TextView.class);

        // Courier views form a separate group with their own name and info rows. All of them are
        // still required, so the layout must contain them even when an order has no courier.
        target.addCourierTv = Utils.findRequiredViewAsType(source, R.id.order_details_add_courier_tv, "field 'addCourierTv'", TextView.class);
        // The holder field is spelled courierNmaeTv while its id is order_details_courier_name_tv.
        // The assignment must keep the field's spelling as it stands.
        target.courierNmaeTv = Utils.findRequiredViewAsType(source, R.id.order_details_courier_name_tv, "field 'courierNmaeTv'", TextView.class);
        target.courierCarTv = Utils.findRequiredViewAsType(source, R.id.order_details_courier_car_tv, "field 'courierCarTv'", TextView.class);
        target.courierPhoneTv = Utils.findRequiredViewAsType(source, R.id.order_details_courier_phone_tv, "field 'courierPhoneTv'", TextView.class);
        target.courierNameLl = Utils.findRequiredViewAsType(source, R.id.courier_name_ll, "field 'courierNameLl'", LinearLayout.class);
        target.courierInfoLl = Utils.findRequiredViewAsType(source, R.id.courier_info_ll, "field 'courierInfoLl'", LinearLayout.class);

        // The scroll view is also required, so a layout variant without R.id.scrollview cannot be
        // bound here.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);

    }

    /**
     * Undoes the constructor. The exception message shows that a second call throws instead of
     * silently doing nothing.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Works on a local copy so this.target can be cleared before the fields are.
        OrderDetailsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a later unbind fails fast, even if clearing the fields
        // below were interrupted.
        this.target = null;

        // Every field set in the constructor is nulled here, so the holder no longer keeps the
        // inflated views reachable. Any field added to the constructor needs a matching line in
        // this list.
        target.orderDetailsNumTv = null;
        target.orderDetailsTimeTv = null;
        target.orderDetailsStateTv = null;
        target.orderDetailsPayTypeTv = null;
        target.orderDetailsShopNameTv = null;
        target.orderDetailsCouponsTv = null;
        target.orderDetailsPromotionTv = null;
        target.orderDetailsAmountTv = null;
        target.orderDetailsRemarkTv = null;
        target.orderDetailsSendAddTv = null;
        target.orderDetailsSendTypeTv = null;
        target.button1 = null;
        target.mGoodsContainer = null;
        target.mLayoutButton = null;
        target.orderDetailsDepositLl = null;
        target.orderDetailsCouponLl = null;
        target.depositTv = null;
        target.depositSumTv = null;
        target.finalPaymentTv = null;
        target.finalPaymentSumTv = null;
        target.addCourierTv = null;
        target.courierNmaeTv = null;
        target.courierCarTv = null;
        target.courierPhoneTv = null;
        target.courierNameLl = null;
        target.courierInfoLl = null;
        target.scrollview = null;
    }
}
