/*
 * Shows one order's details to the seller and lets them act on it: cancel, return a deposit,
 * confirm a self-pickup, pass or refuse an audit, or ship with a chosen courier. onViewCreated
 * reads the order id and type from the host activity's intent, asks the view models for the order
 * and the courier list, and refills the whole screen in fillOrderDetails on each details emission.
 * Each action goes through a confirm dialog to the view model, and its result observer reloads the
 * details; audit and shipping results also queue list refreshes on OrderManageFragment. The
 * courier picked in the picker or returned by the add-courier screen is kept in courierId and
 * couriers, and the shipping dialog reads courierId.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.CourierEntity;
import com.oblafen.b2b.seller.model.entity.order.ConsigneeEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderButtonEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderItemEntity;
import com.oblafen.b2b.seller.ui.order.CourierViewModel;
import com.oblafen.b2b.seller.ui.order.OrderManageFragment;
import com.oblafen.b2b.seller.ui.order.OrderViewModel;
import com.oblafen.b2b.seller.ui.user.AddCourierFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情界面
 *
 */

public class OrderDetailsFragment extends BaseLazyFragment<OrderViewModel> {

    /**
     * Id of the courier last picked in the picker or returned from the add screen.
     * showSendGoodsDialog sends it as a string, so if none was picked the default 0 goes out as
     * "0".
     */
    private long courierId;
    private String orderId;    //订单id
    /**
     * Starts the courier screens and picks their result out again in onActivityResult.
     */
    private final int courierRequestCode = 0x150;
    private CourierViewModel courierViewModel;       //配送员viewModel
    /**
     * Comes from the intent's KEY_TYPE extra. "CHECK" makes fillOrderDetails swap the order's
     * buttons for a single deliver button. The deliver result clears it.
     */
    private String orderType;

    /**
     * Set only by the courier list observer and read by the courier row's click handler, which
     * treats null (nothing loaded yet) the same as an empty list.
     */
    private ArrayList<CourierEntity> couriers;       //配送员列表

    /**
     * Replaced on every fill; onDestroyView releases it only if a fill ever happened.
     */
    OrderGoodsViewHolder goodsViewHolder;            //商品列表的viewholder;
    OrderDetailsViewHolder detailsViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both view models are set up here in onAttach, before onViewCreated reads mViewModel and
        // courierViewModel.
        initViewModel(OrderViewModel.class, false, false);
        courierViewModel = registerViewModel(CourierViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getResources().getString(R.string.text_order_details));
        detailsViewHolder = new OrderDetailsViewHolder(view);

        // Id and type come from the host activity's intent, not from fragment arguments; a missing
        // extra leaves the field null.
        Intent intent = getActivity().getIntent();
        orderId = intent.getStringExtra("KEY_ID");
        orderType = intent.getStringExtra("KEY_TYPE");

        mViewModel.loadOrderDetails(orderId);
        courierViewModel.loadCourierList();//配送员列表
        // The spinner stays up until the details observer or the error observer hides it.
        setProgressVisible(true);

        //配送员列表数据
        courierViewModel.getCourierList().observe(this, courierEntities -> {
            couriers = courierEntities;
        });

        // Every details emission refills the whole screen. A null emission only hides the spinner.
        mViewModel.getOrderDetails().observe(this, orderEntity -> {
            setProgressVisible(false);
            if (orderEntity != null) {
                fillOrderDetails(orderEntity);
            }
        });

        //取消结果
        mViewModel.getCancelResult().observe(this, s -> {
            setProgressVisible(false);
            // Reloads so the cancelled state and its new buttons show.
            mViewModel.loadOrderDetails(orderId);
        });

        //自提核销
        mViewModel.getDeliverResult().observe(this, s -> {
            // Clearing the type stops the reload's fill from putting the deliver button back.
            orderType = "";
            mViewModel.loadOrderDetails(orderId);
        });

        //通过或拒绝
        mViewModel.getDealWithResult().observe(this, s -> {
            // An empty keyword stands for the full list. Queues refreshes of the all, audit and
            // waiting-to-ship lists, since the order has left the audit list, then reloads this
            // screen.
            OrderManageFragment fragment = OrderManageFragment.getInstance();
            fragment.addSearchKeyword("");              //刷新全部列表
            fragment.addSearchKeyword("WAIT_AUDIT");          //刷新审核列表
            fragment.addSearchKeyword("WAIT_SEND");           //刷新待发货列表
            mViewModel.loadOrderDetails(orderId);
        });

        //发货
        mViewModel.getSendGoodsResult().observe(this, s -> {
            // After shipping, the order moves from waiting-to-ship to waiting-to-receive, so those
            // two lists and the full list are queued for refresh before the reload.
            OrderManageFragment fragment = OrderManageFragment.getInstance();
            fragment.addSearchKeyword("");                  //刷新全部列表
            fragment.addSearchKeyword("WAIT_RECEIVE");            //刷新待收货列表
            fragment.addSearchKeyword("WAIT_SEND");               //刷新待发货列表
            mViewModel.loadOrderDetails(orderId);
        });

        //添加快递员
        RxUtils.clicks(detailsViewHolder.addCourierTv)
                .subscribe(o -> {
                    // The new courier comes back through onActivityResult under courierRequestCode.
                    ActivityIntentBuilder.createBuilder().startFragmentForResult(getBaseActivity(), AddCourierFragment.class, courierRequestCode);
                });

        RxUtils.clicks(detailsViewHolder.courierNameLl)
                .subscribe(o -> {
                    // With no couriers loaded, a toast is shown and the add screen opens directly;
                    // its result arrives in onActivityResult.
                    if (couriers == null || couriers.size() == 0) {
                        ToastUtil.showShort(getContext(), "请添加配送员");
                        ActivityIntentBuilder.createBuilder().startFragmentForResult(getBaseActivity(), AddCourierFragment.class, courierRequestCode);
                    } else {
                        // Names are added in the same order as couriers, so picker index options1
                        // points at the same courier in both lists.
                        List<String> nameStrings = new ArrayList<>();
                        for (int i = 0; i < couriers.size(); i++) {
                            nameStrings.add(couriers.get(i).getDeliveryManName());
                        }

                        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getContext(), (options1, option2, options3, v) -> {
                            detailsViewHolder.courierNmaeTv.setText(nameStrings.get(options1));
                            detailsViewHolder.courierCarTv.setText(couriers.get(options1).getDeliveryCarNumber());
                            detailsViewHolder.courierPhoneTv.setText(couriers.get(options1).getDeliveryManPhone());
                            // The picked courier's id is what the shipping dialog will send.
                            courierId = couriers.get(options1).getId();
                        }).setTitleText(getResources().getString(R.string.text_select_courier_type))//标题
                                .setSubmitColor(getActivity().getResources().getColor(R.color.base_color))//确定按钮文字颜色
                                .setCancelColor(getActivity().getResources().getColor(R.color.base_color))//取消按钮文字颜色
                                .build();
                        pvOptions.setPicker(nameStrings);
                        pvOptions.show();
                    }
                });

        // Order errors show the message and hide the spinner, so a failed load or action doesn't
        // leave it spinning.
        mViewModel.getErrorLiveData().observe(this, errorInfo -> {
            ToastUtil.showShort(getActivity(), errorInfo.message);
            setProgressVisible(false);
        });

    }

    /**
     * 填充订单信息
     *
     * @param orderEntity 订单
     */
    private void fillOrderDetails(OrderEntity orderEntity) {
        detailsViewHolder.orderDetailsNumTv.setText(orderEntity.getOrderCode());
        detailsViewHolder.orderDetailsTimeTv.setText(orderEntity.getCreateTime());
        detailsViewHolder.orderDetailsStateTv.setText(orderEntity.getStateStr());

        // Payment way is compared with string resources, not fixed codes. A value matching none of
        // them, null included, gets the "other" label.
        if (TextUtils.equals(getResources().getString(R.string.text_wechat), orderEntity.getPaymentWay())) {
            detailsViewHolder.orderDetailsPayTypeTv.setText(getResources().getString(R.string.text_pay_type_wechat));
        } else if (TextUtils.equals(getResources().getString(R.string.text_alipay), orderEntity.getPaymentWay())) {
            detailsViewHolder.orderDetailsPayTypeTv.setText(getResources().getString(R.string.text_pay_type_alipay));
        } else if (TextUtils.equals(getResources().getString(R.string.text_credit), orderEntity.getPaymentWay())) {
            detailsViewHolder.orderDetailsPayTypeTv.setText(getResources().getString(R.string.text_pay_type_credit));
        } else {
            detailsViewHolder.orderDetailsPayTypeTv.setText(getResources().getString(R.string.text_pay_type_other));
        }

        detailsViewHolder.orderDetailsShopNameTv.setText(orderEntity.getDepotName());
        detailsViewHolder.orderDetailsCouponsTv.setText(MoneyFormatter.formatYuanWithSymbol(orderEntity.getDiscountCouponMoneyTotal()));
        detailsViewHolder.orderDetailsPromotionTv.setText(MoneyFormatter.formatYuanWithSymbol(orderEntity.getDiscountPromotionMoneyTotal()));
        // Null or empty remark shows a placeholder text.
        detailsViewHolder.orderDetailsRemarkTv.setText(TextUtils.isEmpty(orderEntity.getUserRemark()) ? "无" : orderEntity.getUserRemark());

        // getConsignee must not return null here. Name and mobile are joined with three
        // non-breaking spaces, and the address goes on a new line via the br tag in the HTML
        // string.
        ConsigneeEntity consigneeEntity = orderEntity.getConsignee();
        String str = "<font>" + consigneeEntity.getConsigneeName() + "&nbsp;&nbsp;&nbsp;"
                + consigneeEntity.getConsigneeMobile() + "<br/>" + consigneeEntity.getConsigneeAddress() + "</font>";
        detailsViewHolder.orderDetailsSendAddTv.setText(Html.fromHtml(str));

        //添加商品信息
        goodsViewHolder = addGoodsView();
        goodsViewHolder.bindGoods(orderEntity.getOrderItems());

        //预售信息
        if (TextUtils.equals("presell", orderEntity.getOrderType())) {
            detailsViewHolder.depositSumTv.setText(MoneyFormatter.formatYuanWithSymbol(orderEntity.getPayableAmount()));
            detailsViewHolder.finalPaymentSumTv.setText(MoneyFormatter.formatYuan(orderEntity.getFinalPayment()));

            List<OrderItemEntity> orderItemEntities = orderEntity.getOrderItems();
            if (orderItemEntities != null && orderItemEntities.size() > 0) {
                // Only the first item sets the amount; with no items the amount view keeps its
                // earlier text.
                OrderItemEntity itemEntity = orderItemEntities.get(0);
                // discountRate is in tenths. Quantity 2, price 50 and rate 8 give 2 × 50 × 8 / 10
                // = 80. With a rate of 0 or less the amount is quantity × price.
                String amount = itemEntity.getDiscountRate() > 0 ? MoneyFormatter.formatYuanWithSymbol(Double.valueOf(String.valueOf(
                        itemEntity.getQuantity() * itemEntity.getPrice() * itemEntity.getDiscountRate() / 10)))
                        : MoneyFormatter.formatYuanWithSymbol(Double.valueOf(String.valueOf(itemEntity.getQuantity() * itemEntity.getPrice())));
                detailsViewHolder.orderDetailsAmountTv.setText(amount);

                //散称预售的商品
                if (TextUtils.equals(itemEntity.getSalesType(), "PRESALE") && itemEntity.isLooseScale()) {
                    if (TextUtils.equals(orderEntity.getState(), "FINISHED")) {
                        String finalPayment = MoneyFormatter.formatYuan(orderEntity.getFinalPayment());
                        detailsViewHolder.finalPaymentSumTv.setText(finalPayment);

                        double sumAmount = Double.valueOf(String.valueOf(orderEntity.getPayableAmount() + orderEntity.getFinalPayment()));
                        detailsViewHolder.orderDetailsAmountTv.setText(MoneyFormatter.formatYuanWithSymbol(sumAmount));
                    } else {
                        detailsViewHolder.finalPaymentSumTv.setText("到店称重计算");
                    }
                }
            }

            // WAIT_PAY in either the order state or the payment state marks both deposit and final
            // payment as pending. WAIT_PAY_FINAL, FINISHED_NOT_PAY_FINAL and CANCELED mark only
            // the final payment pending; every other state marks neither.
            if (TextUtils.equals(orderEntity.getState(), "WAIT_PAY") || TextUtils.equals(orderEntity.getPaymentState(), "WAIT_PAY")) {
                detailsViewHolder.depositTv.setText("定金(待支付)：");
                detailsViewHolder.finalPaymentTv.setText("尾款(待支付)：");
            } else if (TextUtils.equals(orderEntity.getState(), "WAIT_PAY_FINAL") || TextUtils.equals(orderEntity.getState(), "FINISHED_NOT_PAY_FINAL") || TextUtils.equals(orderEntity.getState(), "CANCELED")) {
                detailsViewHolder.depositTv.setText("定金：");
                detailsViewHolder.finalPaymentTv.setText("尾款(待支付)：");
            } else {
                detailsViewHolder.depositTv.setText("定金：");
                detailsViewHolder.finalPaymentTv.setText("尾款：");
            }

            detailsViewHolder.orderDetailsCouponLl.setVisibility(View.GONE);
            detailsViewHolder.orderDetailsDepositLl.setVisibility(View.VISIBLE);
        } else {
            // Non-presell orders show payableAmount as the amount.
            detailsViewHolder.orderDetailsAmountTv.setText(MoneyFormatter.formatYuanWithSymbol(orderEntity.getPayableAmount()));

            //配送员信息
            if (TextUtils.equals(orderEntity.getState(), "WAIT_SEND")) {
                detailsViewHolder.courierInfoLl.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals(orderEntity.getState(), "WAIT_RECEIVE") || TextUtils.equals(orderEntity.getState(), "WAIT_EVALUATION") || TextUtils.equals(orderEntity.getState(), "FINISHED")) {
                CourierEntity courierEntity = orderEntity.getDeliveryManInfo();
                if (courierEntity == null) {
                    detailsViewHolder.courierInfoLl.setVisibility(View.GONE);
                } else {
                    // The row stops taking taps and loses its drawable, and the add link is
                    // hidden, so the assigned courier can't be changed here.
                    detailsViewHolder.courierNameLl.setClickable(false);
                    detailsViewHolder.courierNmaeTv.setCompoundDrawables(null, null, null, null);
                    detailsViewHolder.courierNmaeTv.setText(courierEntity.getDeliveryManName());
                    detailsViewHolder.courierCarTv.setText(courierEntity.getDeliveryCarNumber());
                    detailsViewHolder.courierPhoneTv.setText(courierEntity.getDeliveryManPhone());
                    detailsViewHolder.addCourierTv.setVisibility(View.GONE);
                    detailsViewHolder.courierInfoLl.setVisibility(View.VISIBLE);
                }
            }
        }

        //当前页面过来的标记为切换到核销列表的，预售单没有核销
        if (TextUtils.equals(orderType, "CHECK") && !TextUtils.equals(orderEntity.getOrderType(), "presell")) {
            OrderButtonEntity entity = new OrderButtonEntity();
            entity.action = "deliver";
            entity.title = getResources().getString(R.string.text_deliver);

            orderEntity.getOrderButtons().clear();
            orderEntity.getOrderButtons().add(entity);
        }

        //尾款支付剩余时间
        if (TextUtils.equals("WAIT_PAY_FINAL", orderEntity.getState())) {
            detailsViewHolder.setWaitPayFinal(true);
        } else {
            detailsViewHolder.setWaitPayFinal(false);
        }

        detailsViewHolder.bindOrder(orderEntity);
        // bindOrder only reapplies the listener stored earlier, which is null on the first fill;
        // this call passes the listener on to the buttons.
        detailsViewHolder.setOnButtonClickListener(actionClickListener);
        // The scroll view is shown only once a first fill has completed.
        detailsViewHolder.scrollview.setVisibility(View.VISIBLE);
    }

    /**
     * 确认核销对话框
     **/
    private void showDeliverConfirmDialog() {
        // Confirm uses the stored orderId; the deliver result observer then clears orderType and
        // reloads.
        DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.text_order_deliver_hint),
                (dialog, which) -> {
                    dialog.dismiss();
                    setProgressVisible(true);
                    mViewModel.selfCheckDeliver(orderId);
                }, R.string.btn_confirm,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel);
    }

    /**
     * 确认取消对话框
     **/
    private void showCancelConfirmDialog(OrderEntity orderEntity, String hint) {
        // Used by both cancel and deposit return, which differ only in hint text; the request uses
        // the order code, not orderId.
        DialogUtil.showConfirmDialog(getActivity(), hint,
                (dialog, which) -> {
                    dialog.dismiss();
                    setProgressVisible(true);
                    mViewModel.cancelOrder(orderEntity.getOrderCode());
                }, R.string.btn_confirm,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel);
    }

    /**
     * 确认审核对话框
     **/
    private void showAuditConfirmDialog(OrderEntity orderEntity, String hint, boolean isAudit) {
        // isAudit true passes the audit, false refuses it; either result goes to the same
        // observer.
        DialogUtil.showConfirmDialog(getActivity(), hint,
                (dialog, which) -> {
                    dialog.dismiss();
                    setProgressVisible(true);
                    mViewModel.dealWithOrder(orderEntity.getOrderCode(), isAudit);
                }, R.string.btn_confirm,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel);
    }

    /**
     * 确认发货对话框
     **/
    private void showSendGoodsDialog(OrderEntity orderEntity) {
        // Sends the stored courierId as text.
        String content = getResources().getString(R.string.text_order_send_goods_hint);
        DialogUtil.showConfirmDialog(getActivity(), getResources().getString(R.string.text_order_send), content,
                (dialog, which) -> {
                    dialog.dismiss();
                    setProgressVisible(true);
                    mViewModel.sendGoods(orderEntity.getOrderCode(), courierId + "");
                }, R.string.btn_confirm,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel);
    }

    /**
     * 操作按钮的点击事件
     */
    View.OnClickListener actionClickListener = v -> {
        // Each button view must carry the order under tag icon1 and its button entity under icon2.
        // A view without them has a null buttonEntity and throws on the action check.
        OrderEntity orderEntity = (OrderEntity) v.getTag(R.id.icon1);
        OrderButtonEntity buttonEntity = (OrderButtonEntity) v.getTag(R.id.icon2);

        // Actions not listed here do nothing.
        if (TextUtils.equals(buttonEntity.action, "cancel")) {
            showCancelConfirmDialog(orderEntity, getResources().getString(R.string.text_order_cancel_hint));
        } else if (TextUtils.equals(buttonEntity.action, "deliver")) {
            showDeliverConfirmDialog();
        } else if (TextUtils.equals(buttonEntity.action, "deposit_return")) {
            showCancelConfirmDialog(orderEntity, getResources().getString(R.string.text_order_presell_cancel_hint));
        } else if (TextUtils.equals(buttonEntity.action, "audit_pass")) {
            showAuditConfirmDialog(orderEntity, getResources().getString(R.string.text_order_audit_pass_hint), true);
        } else if (TextUtils.equals(buttonEntity.action, "audit_refuse")) {
            showAuditConfirmDialog(orderEntity, getResources().getString(R.string.text_order_audit_reject_hint), false);
        } else if (TextUtils.equals(buttonEntity.action, "conform_send")) {
            showSendGoodsDialog(orderEntity);
        }
    };

    /**
     * 添加商品列表
     */
    public OrderGoodsViewHolder addGoodsView() {
        // Clearing first keeps reloads from stacking goods views.
        detailsViewHolder.mGoodsContainer.removeAllViews();
        View goodsItemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_order_detail_goods_layout,
                detailsViewHolder.mGoodsContainer, false);
        detailsViewHolder.mGoodsContainer.addView(goodsItemView);
        return new OrderGoodsViewHolder(goodsItemView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled add screen changes nothing. courierRequestCode is
        // a final int set from a constant, so it can be a case label.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case courierRequestCode:
                        // data must be non-null and carry KEY_DATA. The new courier is filled in
                        // as if picked, and the list is reloaded so the picker includes it.
                        CourierEntity courierEntity = (CourierEntity) data.getSerializableExtra("KEY_DATA");
                        detailsViewHolder.courierNmaeTv.setText(courierEntity.getDeliveryManName());
                        detailsViewHolder.courierCarTv.setText(courierEntity.getDeliveryCarNumber());
                        detailsViewHolder.courierPhoneTv.setText(courierEntity.getDeliveryManPhone());
                        courierId = courierEntity.getId();

                        courierViewModel.loadCourierList();//配送员列表
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_details_layout;
    }

    /**
     * Left empty because all loading starts in onViewCreated.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // Views are released before super.onDestroyView.
        detailsViewHolder.releaseViews();

        if (goodsViewHolder != null) {
            goodsViewHolder.releaseBinding();
        }

        super.onDestroyView();
    }

}
