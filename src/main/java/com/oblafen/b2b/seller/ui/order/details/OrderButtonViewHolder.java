/*
 * Fills a LinearLayout row with action buttons for an order, and can add a payment countdown or a
 * pick-up time section before the buttons. The two flags set through the setters are read only
 * inside bindOrder, so they must be set before each bind to take effect. Each bind clears the row
 * and rebuilds it from the order's button list, keeping only a fixed set of actions. Every created
 * button carries the button entity and the order as view tags and forwards clicks to one shared
 * listener.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderButtonEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.widget.CountTimeView;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.CompatUtil;
import com.oblafen.util.ConvertUtil;
import com.oblafen.util.RxUtils;

import java.util.List;

public class OrderButtonViewHolder extends BaseViewHolder {
    public LinearLayout container;
    /**
     * Holds whichever section was built last, the countdown or the pick-up time. It is null when
     * neither section is shown.
     */
    public LinearLayout countDownLayout;
    /**
     * Non-null only while a countdown section exists, so bindOrder can stop it before dropping it.
     */
    public CountTimeView countTimeView;
    /**
     * This is read when a click happens, not when the button is built, so it can be set after
     * bindOrder.
     */
    private View.OnClickListener onButtonClickListener;
    private boolean showCountDown;
    private boolean showPickUpTime;

    public void setShowCountDown(boolean showCountDown) {
        this.showCountDown = showCountDown;
    }

    public void setShowPickUpTime(boolean showPickUpTime) {
        this.showPickUpTime = showPickUpTime;
    }

    public OrderButtonViewHolder(LinearLayout itemView) {
        super(itemView);
        container = itemView;
    }

    /**
     * Appends a horizontal section with a fixed label followed by a CountTimeView. Weight 1 lets
     * the section take spare space in the row ahead of the buttons.
     */
    private void buildCountDownView() {
        countDownLayout = new LinearLayout(container.getContext());
        countDownLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams countDownParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countDownParam.leftMargin = ConvertUtil.dpToPx(12f);
        countDownParam.weight = 1;
        countDownLayout.setLayoutParams(countDownParam);
        countDownLayout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(countDownLayout);

        TextView label = new TextView(countDownLayout.getContext());
        label.setText("\u5269\u4f59\u652f\u4ed8\u65f6\u95f4 ");
        label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Sizes are converted from dp and set in pixels so the text scales with screen density.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtil.dpToPx(14f));
        label.setTextColor(label.getResources().getColor(R.color.color_1a1a1a));
        countDownLayout.addView(label);

        countTimeView = new CountTimeView(countDownLayout.getContext());
        countTimeView.setShowDay(false);
        countTimeView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        countDownLayout.addView(countTimeView);

    }

    /**
     * This clears the whole container first, so when both flags are set it discards a countdown
     * built earlier in the same bind. It lays the fixed label above the given time text in a
     * vertical section.
     */
    private void buildPickUpTimeView(String pickUpTime) {
        container.removeAllViews();
        countDownLayout = new LinearLayout(container.getContext());
        countDownLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams countDownParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countDownParam.leftMargin = ConvertUtil.dpToPx(5f);
        countDownParam.weight = 1;
        countDownLayout.setLayoutParams(countDownParam);
        countDownLayout.setOrientation(LinearLayout.VERTICAL);
        container.addView(countDownLayout);

        TextView label = new TextView(countDownLayout.getContext());
        label.setText("\u5c3e\u6b3e\u652f\u4ed8\u65f6\u95f4:");
        label.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtil.dpToPx(14f));
        label.setTextColor(label.getResources().getColor(R.color.color_999999));
        countDownLayout.addView(label);

        TextView time = new TextView(countDownLayout.getContext());
        time.setText(pickUpTime);
        time.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtil.dpToPx(14f));
        time.setTextColor(label.getResources().getColor(R.color.color_999999));
        countDownLayout.addView(time);
    }

    /**
     * Passes keepParent as false, so the row's parent is always made visible.
     */
    public void bindOrder(OrderEntity orderEntity) {
        bindOrder(orderEntity, false);
    }

    /**
     * Buttons come from getDisplayedButtons when that list is non-null, and otherwise from
     * getOrderButtons. A null order yields no buttons.
     */
    public void bindOrder(OrderEntity orderEntity, boolean keepParent) {
        List<OrderButtonEntity> orderButtonEntities;
        if (orderEntity != null) {
            if (orderEntity.getDisplayedButtons() != null) {
                orderButtonEntities = orderEntity.getDisplayedButtons();
            } else {
                orderButtonEntities = orderEntity.getOrderButtons();
            }
        } else {
            orderButtonEntities = null;
        }

        if (container != null) {
            container.removeAllViews(); //移除聚合view中的所有子view

            // The countdown section is rebuilt on every bind, because the container was just
            // emptied. When the countdown is off, the timer is stopped before its reference is
            // dropped.
            if (showCountDown) {
                buildCountDownView();
            } else {
                if (countTimeView != null) {
                    countTimeView.stop();
                    countTimeView = null;
                }
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.GONE);
                    countDownLayout = null;
                }
            }

            if (showPickUpTime) {
                // Here orderEntity must be non-null, because its pick-up time is read directly.
                buildPickUpTimeView(orderEntity.getPickUpTime());
            } else if (!showCountDown) {
                if (countDownLayout != null) {
                    countDownLayout.setVisibility(View.GONE);
                    countDownLayout = null;
                }
            }

            // The cast assumes the container's parent is a View. With keepParent true, the
            // parent's visibility is left as the caller set it.
            if (!keepParent) {
                View parent = (View) container.getParent();
                parent.setVisibility(View.VISIBLE);
            }
            container.setVisibility(View.VISIBLE);

            if (orderButtonEntities != null && orderButtonEntities.size() != 0) {
                for (int i = 0; i < orderButtonEntities.size(); i++) {
                    OrderButtonEntity button = orderButtonEntities.get(i);

                    // Only these nine actions produce buttons. An entry whose action is null is
                    // skipped, because TextUtils.equals(null, "cancel") is false.
                    if (!TextUtils.equals(button.getAction(), "cancel")
                            && !TextUtils.equals(button.getAction(), "conform_delivery")
                            && !TextUtils.equals(button.getAction(), "deliver")
                            && !TextUtils.equals(button.getAction(), "deposit_return")
                            && !TextUtils.equals(button.getAction(), "audit_deal_with")
                            && !TextUtils.equals(button.getAction(), "audit_pass")
                            && !TextUtils.equals(button.getAction(), "audit_refuse")
                            && !TextUtils.equals(button.getAction(), "send_deal_with")
                            && !TextUtils.equals(button.getAction(), "conform_send")) {
                        continue;
                    }

                    TextView buttonText = new TextView(container.getContext());
                    buttonText.setText(button.title == null ? "" : button.title);
                    // Actions in this set get the red border style with a red/white colour state
                    // list, and all others get the gray style.
                    if ("go_payment".equals(button.action)
                            || "conform_delivery".equals(button.action)
                            || "go_comments".equals(button.action)
                            || "again_buy".equals(button.action)) {
                        buttonText.setTextColor(CompatUtil.createColorStateList(R.color.color_ff4545, R.color.white));
                        buttonText.setBackgroundResource(R.drawable.selector_corner_red_border_button_bg);
                    } else {
                        buttonText.setTextColor(buttonText.getResources().getColor(R.color.color_515151));
                        buttonText.setBackgroundResource(R.drawable.selector_corner_gray_border_button_bg);
                    }
                    buttonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ConvertUtil.dpToPx(13f));
                    buttonText.setPadding(ConvertUtil.dpToPx(10f), ConvertUtil.dpToPx(6f), ConvertUtil.dpToPx(10f), ConvertUtil.dpToPx(6f));
                    LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tagParams.leftMargin = ConvertUtil.dpToPx(6f);
                    tagParams.topMargin = ConvertUtil.dpToPx(3f);
                    tagParams.bottomMargin = ConvertUtil.dpToPx(3f);
                    buttonText.setLayoutParams(tagParams);
                    // The tags let the shared click listener recover the clicked button's entity
                    // and its order from the view alone.
                    buttonText.setTag(R.id.icon2, button);
                    buttonText.setTag(R.id.icon1, orderEntity);
                    // Each bind subscribes to a fresh TextView, and the listener is looked up at
                    // click time, so a null listener just ignores the click.
                    RxUtils.clicks(buttonText).subscribe(obj -> {
                                if (onButtonClickListener != null) {
                                    onButtonClickListener.onClick(buttonText);
                                }
                            }
                    );
                    container.addView(buttonText);
                }
                // The child count includes any countdown or pick-up section. For example, with
                // showCountDown true and every action filtered out, the count is 1 and the row
                // stays visible with only the countdown.
                if (container.getChildCount() == 0) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.VISIBLE);
                }
            } else {
                // For a null or empty list, both branches hide the container, which also hides any
                // countdown or pick-up section built above.
                if (keepParent) {
                    container.setVisibility(View.GONE);
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.onButtonClickListener = listener;
    }
}
