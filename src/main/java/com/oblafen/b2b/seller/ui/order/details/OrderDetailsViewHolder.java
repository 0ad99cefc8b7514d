/*
 * Holds the views of the order details layout bound by ButterKnife, and owns an
 * OrderButtonViewHolder over the button strip. It passes the click listener, the countdown flag
 * and the pick-up time flag on to that holder. The fragment creates it in onViewCreated, sets
 * fields and flags, calls bindOrder on each fill, and must call releaseViews when its view is
 * destroyed.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.base.BaseViewHolder;

public class OrderDetailsViewHolder extends BaseViewHolder {

    @BindView(R.id.order_details_num_tv)
    TextView orderDetailsNumTv;
    @BindView(R.id.order_details_time_tv)
    TextView orderDetailsTimeTv;
    @BindView(R.id.order_details_state_tv)
    TextView orderDetailsStateTv;
    @BindView(R.id.order_details_pay_type_tv)
    TextView orderDetailsPayTypeTv;
    @BindView(R.id.order_details_shop_name_tv)
    TextView orderDetailsShopNameTv;
    @BindView(R.id.goods_container)
    LinearLayout mGoodsContainer;
    @BindView(R.id.order_details_amount_tv)
    TextView orderDetailsAmountTv;
    @BindView(R.id.order_details_coupons_tv)
    TextView orderDetailsCouponsTv;
    @BindView(R.id.order_details_promotion_tv)
    TextView orderDetailsPromotionTv;
    @BindView(R.id.order_deposit_sum_tv)
    TextView depositSumTv;
    @BindView(R.id.order_final_payment_sum_tv)
    TextView finalPaymentSumTv;
    @BindView(R.id.order_deposit_tv)
    TextView depositTv;
    @BindView(R.id.order_final_payment_tv)
    TextView finalPaymentTv;
    @BindView(R.id.order_details_remark_tv)
    TextView orderDetailsRemarkTv;
    @BindView(R.id.order_details_send_type_tv)
    TextView orderDetailsSendTypeTv;
    @BindView(R.id.order_details_send_add_tv)
    TextView orderDetailsSendAddTv;
    @BindView(R.id.order_details_courier_name_tv)
    TextView courierNmaeTv;
    @BindView(R.id.order_details_courier_car_tv)
    TextView courierCarTv;
    @BindView(R.id.order_details_coupon_ll)
    LinearLayout orderDetailsCouponLl;
    @BindView(R.id.order_details_deposit_ll)
    LinearLayout orderDetailsDepositLl;
    @BindView(R.id.order_details_courier_phone_tv)
    TextView courierPhoneTv;
    @BindView(R.id.order_details_add_courier_tv)
    TextView addCourierTv;
    @BindView(R.id.courier_info_ll)
    LinearLayout courierInfoLl;
    @BindView(R.id.courier_name_ll)
    LinearLayout courierNameLl;
    @BindView(R.id.layout_button)
    LinearLayout mLayoutButton;
    @BindView(R.id.button1)
    TextView button1;
    @BindView(R.id.scrollview)
    public ScrollView scrollview;


    /**
     * Created in the constructor after bind, since it wraps the bound mLayoutButton.
     */
    OrderButtonViewHolder buttonViewHolder;

    /**
     * Kept so bindOrder can pass it again to the button holder each time an order is bound.
     */
    private View.OnClickListener onButtonClickListener;

    private Unbinder unbinder;

    public OrderDetailsViewHolder(View view) {
        super(view);
        unbinder = ButterKnife.bind(this, view);
        buttonViewHolder = new OrderButtonViewHolder(mLayoutButton);
    }

    public void bindOrder(OrderEntity orderEntity) {
        // Passes on the stored listener, which is null until setOnButtonClickListener has run.
        buttonViewHolder.setOnButtonClickListener(onButtonClickListener);

        // Pick-up time is shown only for WAIT_PAY_FINAL; every other state turns it off, so a
        // reload with a new state clears it.
        if (TextUtils.equals(orderEntity.getState(), "WAIT_PAY_FINAL")) {
            buttonViewHolder.setShowPickUpTime(true);
        } else {
            buttonViewHolder.setShowPickUpTime(false);
        }

        buttonViewHolder.bindOrder(orderEntity);
    }

    public void setWaitPayFinal(boolean isWaitPayFinal) {
        // The caller decides the countdown; the fragment turns it on only for WAIT_PAY_FINAL.
        buttonViewHolder.setShowCountDown(isWaitPayFinal);
    }

    public void setOnButtonClickListener(View.OnClickListener onClickListener) {
        // Stored as well as passed on, so later bindOrder calls keep using it.
        onButtonClickListener = onClickListener;
        if (buttonViewHolder != null) {
            buttonViewHolder.setOnButtonClickListener(onButtonClickListener);
        }
    }

    public void releaseViews() {
        // Unbinds the ButterKnife fields; this holder's views aren't used after this call.
        unbinder.unbind();
    }
}
