/*
 * Holds an order card. ButterKnife fills the header, price, time and button views, and the bottom
 * layout is handed to an OrderButtonViewHolder that builds the action buttons. Product rows are
 * rebuilt in the item container from each order's item list, each through its own
 * TextProductViewHolder. The click listener is stored here and passed to the button holder both
 * when it is set and each time createButton binds an order.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderItemEntity;
import com.oblafen.b2b.seller.ui.order.details.OrderButtonViewHolder;
import com.oblafen.b2b.seller.widget.CountTimeView;
import com.oblafen.base.BaseViewHolder;

import java.util.List;

public class OrderViewHolder extends BaseViewHolder {

    @BindView(R.id.text_order_id)
    public TextView mTextOrderId;
    @BindView(R.id.text_status)
    public TextView mTextStatus;
    @BindView(R.id.item_container)
    public LinearLayout mItemContainer;
    @BindView(R.id.total_price)
    public TextView mTotalPrice;
    @BindView(R.id.text_product_number)
    public TextView mTextProductNumber;
    @BindView(R.id.tv_time_title)
    public TextView mTvTimeTitle;
    @BindView(R.id.tv_time)
    public CountTimeView mTvTime;
    @BindView(R.id.button1)
    public TextView mButton1;
    @BindView(R.id.button2)
    public TextView mButton2;
    @BindView(R.id.button3)
    public TextView mButton3;
    @BindView(R.id.bottom_layout)
    public LinearLayout mBottomLayout;
    @BindView(R.id.final_payment_time_ll)
    public LinearLayout finalPaymentTimeLl;
    @BindView(R.id.final_payment_time_tv)
    public TextView finalPaymentTimeTv;
    @BindView(R.id.layout_button)
    public LinearLayout mButtonLayout;
    @BindView(R.id.divider_gray)
    public View dividerGray;
    private View.OnClickListener mOnClickListener;
    private OrderButtonViewHolder mOrderButtonViewHolder;

    OrderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Must run after bind, since mBottomLayout is only set by it.
        mOrderButtonViewHolder = new OrderButtonViewHolder(mBottomLayout);
    }

    /**
     * The stored listener is reapplied before binding, so the buttons built for this order use the
     * latest one.
     */
    public void createButton(OrderEntity orderInfo) {
        mOrderButtonViewHolder.setOnButtonClickListener(mOnClickListener);
        mOrderButtonViewHolder.bindOrder(orderInfo);
    }

    /**
     * Passes the flag straight to the button holder's setShowPickUpTime.
     */
    public void setShowFinalPaymentTime(boolean showFinalPaymentTime) {
        mOrderButtonViewHolder.setShowPickUpTime(showFinalPaymentTime);
    }

    /**
     * The container is emptied first so a recycled card never keeps the previous order's rows, and
     * a null or empty list leaves it empty. Each item inflates one row showing its name, blank
     * when null, and "x" plus the quantity, so a quantity of 3 reads "x3".
     */
    public void setProductList(List<OrderItemEntity> productList) {
        if (mItemContainer != null) {
            mItemContainer.removeAllViews();
        }
        if (productList == null || productList.size() == 0) {
            return;
        }
        for (int i = 0; i < productList.size(); i++) {
            OrderItemEntity item = productList.get(i);
            View view = LayoutInflater.from(mItemContainer.getContext())
                    .inflate(R.layout.item_order_goods_layout, mItemContainer, false);
            TextProductViewHolder holder = new TextProductViewHolder(view);
            holder.textTitle.setText(item.getProductName() == null ? "" : item.getProductName());
            holder.textNumber.setText("x" + item.getQuantity());
            mItemContainer.addView(view);
        }
    }

    /**
     * Stored for later createButton calls and forwarded at once, so an already bound order also
     * uses it.
     */
    public void setOnButtonClickListener(View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        if (mOrderButtonViewHolder != null) {
            mOrderButtonViewHolder.setOnButtonClickListener(mOnClickListener);
        }
    }

    /**
     * Holds the two text views of one product row. It is only a local lookup helper and is dropped
     * once the row is filled.
     */
    static class TextProductViewHolder {
        @BindView(R.id.text_title)
        public TextView textTitle;
        @BindView(R.id.text_number)
        public TextView textNumber;

        TextProductViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
