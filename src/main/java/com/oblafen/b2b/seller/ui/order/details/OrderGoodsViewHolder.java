/*
 * Renders an order's product lines into one container view. bindGoods empties the container and
 * then inflates one row per OrderItemEntity, filling the image, the name with optional badge
 * icons, the quantity, the price after discount, and a label for the item type. The constructor
 * binds itemContainer. releaseBinding clears it, after which bindGoods returns immediately because
 * itemContainer is null.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.entity.order.OrderItemEntity;
import com.oblafen.b2b.seller.widget.ResourceImageGetter;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.MoneyFormatter;

import java.util.List;

public class OrderGoodsViewHolder extends BaseViewHolder {
    /**
     * Result of the bind in the constructor, kept so releaseBinding can undo it.
     */
    Unbinder unbinder;
    @BindView(R.id.item_container)
    LinearLayout itemContainer;

    public OrderGoodsViewHolder(View itemView) {
        super(itemView);
        unbinder = ButterKnife.bind(this, itemView);
    }

    /**
     * 订单商品列表
     */
    public void bindGoods(List<OrderItemEntity> list) {
        // itemContainer is null once releaseBinding has run, so a late call does nothing instead
        // of throwing.
        if (itemContainer == null) {
            return;
        }
        // Clearing before the empty check means a null or empty list leaves the container blank.
        // Rebinding also never stacks rows from an earlier call.
        itemContainer.removeAllViews();
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            OrderItemEntity entity = list.get(i);
            // The row is inflated with the container as parent for its layout params but not
            // attached, and it is added only after it is filled.
            View itemShopView = LayoutInflater.from(itemContainer.getContext()).inflate(R.layout.item_details_goods_layout, itemContainer, false);

            ImageView goodsImage = itemShopView.findViewById(R.id.imageView);
            // The entity's logo goes through BannerImageLoader.getOssImageUri before loading, and
            // a placeholder shows until the image arrives.
            Glide.with(goodsImage)
                    .load(BannerImageLoader.getOssImageUri(entity.getLogo()))
                    .apply(RequestOptions.fitCenterTransform().placeholder(R.mipmap.product_placeholder_edge))
                    .into(goodsImage);
            TextView goodsName = itemShopView.findViewById(R.id.text_name);

            String name = entity.getProductName();
            // An item that is both loose-scale and PRESALE gets the scattered icon followed by the
            // advance icon, each followed by a tab, in front of the name.
            if (entity.isLooseScale() && TextUtils.equals(entity.getSalesType(), "PRESALE")) {
                name = "<img src=\"ic_scattered\"/>\t" + "<img src=\"ic_advance\"/>\t" + name;
            } else {
                // Here at most one flag is true, so at most one icon is prepended. A PRESALE-only
                // item gets "<img src=\"ic_advance\"/>\t" plus the name.
                name = entity.getProductName();
                if (TextUtils.equals(entity.getSalesType(), "PRESALE")) {
                    name = "<img src=\"ic_advance\"/>\t" + name;
                }
                if (entity.isLooseScale()) {
                    name = "<img src=\"ic_scattered\"/>\t" + name;
                }
            }

            // The img src values are resolved by a ResourceImageGetter built on the activity. No
            // tag handler is passed.
            goodsName.setText(Html.fromHtml(name,
                    new ResourceImageGetter(getActivity()),
                    null));
            TextView goodsNum = itemShopView.findViewById(R.id.goods_num_tv);

            // Quantity is shown with an "x" prefix, for example 3 becomes "x3".
            goodsNum.setText("x" + entity.getQuantity());
            TextView goodsPrice = itemShopView.findViewById(R.id.text_price);
            // The price view is optional in the row layout. If it is absent, no price is shown.
            if (goodsPrice != null) {
                float price = entity.getPaidPrice();
                // A positive discountRate scales the paid price by rate/10. For example, paidPrice
                // 20 with rate 8 gives 20 × 8 / 10 = 16. A rate of 0 or below leaves the paid
                // price unchanged.
                if (entity.getDiscountRate() > 0) {
                    price = entity.getPaidPrice() * entity.getDiscountRate() / 10f;
                }
                goodsPrice.setText(MoneyFormatter.formatYuanWithSymbol(price));
            }

            TextView goodsactivity = itemShopView.findViewById(R.id.goods_activity_tv);
            // "normal" hides the label but keeps its space. Types not listed here leave the label
            // as the inflated layout defines it.
            if(TextUtils.equals(entity.getType(), "normal")) {
                goodsactivity.setVisibility(View.INVISIBLE);
            } else if (TextUtils.equals(entity.getType(), "present")) {
                goodsactivity.setText("赠品");
            } else if (TextUtils.equals(entity.getType(), "promotion")) {
                goodsactivity.setText("促销");
            } else if (TextUtils.equals(entity.getType(), "presell")) {
                goodsactivity.setText("预售");
            } else if (TextUtils.equals(entity.getType(), "cut_price_sale")) {
                goodsactivity.setText("降价");
            } else if (TextUtils.equals(entity.getType(), "seckill")) {
                goodsactivity.setText("秒杀");
            } else if (TextUtils.equals(entity.getType(), "especial")) {
                goodsactivity.setText("特价");
            }

            itemContainer.addView(itemShopView);
        }
    }

    /**
     * Clears itemContainer through the unbinder. A second call throws, because the unbinder
     * refuses to clear twice.
     */
    public void releaseBinding() {
        unbinder.unbind();
    }
}
