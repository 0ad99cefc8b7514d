/*
 * Binds each OrderEntity into one row of the order list. A row shows the order code, the state
 * text (red for pending states, grey otherwise), the product count with an amount, the item list
 * and the buttons built from the order. The amount depends on the order type. A non-presell order
 * shows payableAmount. An unsettled presell order shows payableAmount as its deposit. A settled
 * presell order shows a total worked out from its first item.
 */
package com.oblafen.b2b.seller.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderItemEntity;
import com.oblafen.b2b.seller.ui.viewholder.OrderViewHolder;
import com.oblafen.util.MoneyFormatter;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<OrderEntity, OrderViewHolder> {

    private View.OnClickListener cancelClickListener;
    /**
     * convert gives the view holder onButtonClickListener first and cancelClickListener last,
     * through the same setter, with createButton running between the two calls.
     */
    private View.OnClickListener onButtonClickListener;

    public OrderAdapter() {
        super(R.layout.item_my_order_layout);
    }

    public void setOnButtonClickListener(View.OnClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public void setCancelCLickListener(View.OnClickListener onClickListener) {
        this.cancelClickListener = onClickListener;
    }

    @Override
    protected void convert(OrderViewHolder helper, OrderEntity item) {

        helper.setOnButtonClickListener(onButtonClickListener);
        // A null order code is shown as empty text after the label.
        helper.mTextOrderId.setText("订单编号:" + (item.getOrderCode() == null ? "" : item.getOrderCode()));
        helper.mTextStatus.setText(item.getStateStr() == null ? "" : item.getStateStr());

        //待处理的状态显示红色
        if (OrderEntity.ORDER_LIST_TYPE_WAIT_PAY.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_WAIT_SEND.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_WAIT_RECEIVE.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_WAIT_EVALUATION.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_AFTER_SALE.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_WAIT_PAY_FINAL.equals(item.getState())
                || OrderEntity.ORDER_LIST_TYPE_WAIT_AUDIT.equals(item.getState())) {

            // Red covers WAIT_PAY, WAIT_SEND, WAIT_RECEIVE, WAIT_EVALUATION, AFTER_SALE_SHOP,
            // WAIT_PAY_FINAL and WAIT_AUDIT. Any other state, null included, turns grey. Both
            // branches set a colour so a recycled row drops its old one.
            helper.mTextStatus.setTextColor(helper.mTextStatus.getResources().getColor(R.color.color_ff4545));

        } else {

            helper.mTextStatus.setTextColor(helper.mTextStatus.getResources().getColor(R.color.color_515151));

        }

        //预售支付尾款状态时显示尾款截止时间
        if (TextUtils.equals(OrderEntity.ORDER_LIST_TYPE_WAIT_PAY_FINAL, item.getState())) {
            // Only WAIT_PAY_FINAL shows the final-payment deadline, and the else branch hides it
            // again on recycled rows.
            helper.setShowFinalPaymentTime(true);
        } else {
            helper.setShowFinalPaymentTime(false);
        }
        if (TextUtils.equals(item.getOrderType(), OrderEntity.ORDER_LIST_ORDER_TYPE_PRESELL)) {
            //预售订单的金额单独处理
            if (TextUtils.equals(item.getState(), OrderEntity.ORDER_LIST_TYPE_WAIT_PAY_FINAL) ||
                    TextUtils.equals(item.getState(), OrderEntity.ORDER_LIST_TYPE_WAIT_PAY) ||
                    TextUtils.equals(item.getState(), OrderEntity.ORDER_LIST_TYPE_CANCELED)) {
                //未结款显示定金
                helper.mTextProductNumber.setText("共" + item.getQuantity() + "商品，" + "定金金额:");
                // In these three states payableAmount is shown as the deposit, not as the full
                // order amount.
                helper.mTotalPrice.setText(MoneyFormatter.formatYuanWithSymbol(item.getPayableAmount()));
            } else {
                //已结款
                helper.mTextProductNumber.setText("共" + item.getQuantity() + "商品，" + "订单金额:");
                List<OrderItemEntity> orderItemEntityList = item.getOrderItems();
                // With no items, the total is left blank for this row.
                helper.mTotalPrice.setText("");
                if (orderItemEntityList != null && orderItemEntityList.size() > 0) {
                    // Only the first item sets the total, even when the order has several items.
                    OrderItemEntity orderitem = orderItemEntityList.get(0);
                    //散称商品交易完成后合计加上尾款金额
                    if (orderitem.isLooseScale() && TextUtils.equals(item.getState(), OrderEntity.ORDER_LIST_TYPE_FINISHED)) {
                        // payableAmount + finalPayment is a float, which goes through String and
                        // back to a double. For example, 12.5 and 30 give 42.5.
                        helper.mTotalPrice.setText(MoneyFormatter.formatYuanWithSymbol(Double.valueOf(String.valueOf(item.getPayableAmount() + item.getFinalPayment()))));

                    } else {
                        if (orderitem.getDiscountRate() > 0) {
                            float totalPay = orderitem.getQuantity() * orderitem.getPrice();
                            // This discount divides by 1000 and prints the raw float without
                            // MoneyFormatter. For example, quantity 2 at price 50 is 100, and with
                            // rate 85 this gives 85 × 100 / 1000 = 8.5, shown as "¥8.5".
                            helper.mTotalPrice.setText("¥" + ((orderitem.getDiscountRate() * totalPay) / 1000));
                        } else {
                            // With no discount rate above zero, the total is quantity × price
                            // passed to MoneyFormatter.
                            helper.mTotalPrice.setText(MoneyFormatter.formatYuanWithSymbol(orderitem.getQuantity() * orderitem.getPrice()));
                        }
                    }
                }
            }
        } else {
            // Non-presell orders show payableAmount whatever their state.
            helper.mTextProductNumber.setText("共" + item.getQuantity() + "商品，" + "订单金额:");
            helper.mTotalPrice.setText(MoneyFormatter.formatYuanWithSymbol(item.getPayableAmount()));
        }
        // The full item list goes to the row even when a presell total used only its first item.
        // The buttons are then built from the order and the cancel listener is attached last.
        helper.setProductList(item.getOrderItems());

        //创建按钮组
        helper.createButton(item);
        //绑定点击事件
        helper.setOnButtonClickListener(cancelClickListener);
    }


}
