/*
 * Binds each GoodsEntity into one row of the goods management list. The name gets HTML icon
 * prefixes for loose-scale and presale goods, followed by the discounted price, the stock and, for
 * presale goods, the deposit. An on/off-sale toggle follows, with the edit button shown only for
 * goods that are not on sale, and then the product image. The two click listeners are stored by
 * the setters and attached during each bind. Each row tags its edit and sale views with its own
 * GoodsEntity, so one shared listener can read the clicked goods from the view's tag.
 */
package com.oblafen.b2b.seller.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.viewholder.GoodsViewHolder;
import com.oblafen.b2b.seller.widget.ResourceImageGetter;
import com.oblafen.util.MoneyFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 商品管理界面适配器
 */

public class GoodsAdapter extends BaseQuickAdapter<GoodsEntity, GoodsViewHolder> {
    /**
     * One listener shared by all rows and handed over at bind time. Rows bound before
     * setEditOnclickListener is called get whatever value the field held then, possibly null.
     */
    private View.OnClickListener editClickListener;

    private View.OnClickListener saleClickListener;

    public GoodsAdapter() {
        super(R.layout.item_goods_layout);
    }

    @Override
    protected void convert(GoodsViewHolder helper, GoodsEntity item) {
        Context context = helper.goodsNameTv.getContext();
        String displayStr = "";
        // With both flags set, the name reads scattered icon, advance icon, name. The else branch
        // also gives this order for each single flag, because it prepends the advance icon first
        // and the scattered icon last.
        if (item.getIsLooseScale() && TextUtils.equals(item.getSalesType(), "PRESALE")) {
            displayStr = "<img src=\"" + "ic_scattered" +"\"/>\t<img src=\"" + "ic_advance" +"\"/>\t" + item.getProductName();
        }else {
            displayStr = item.getProductName();

            if (TextUtils.equals(item.getSalesType(), "PRESALE")){
                displayStr = "<img src=\"" + "ic_advance" +"\"/>\t" + displayStr;
            }

            if (item.getIsLooseScale()){
                displayStr = "<img src=\"" + "ic_scattered" + "\"/>\t" + displayStr;
            }
        }

        // The img src values are names passed to ResourceImageGetter, which supplies the drawable
        // for each one.
        helper.goodsNameTv.setText(Html.fromHtml(displayStr, new ResourceImageGetter(context), null));


        // When finalPrice is empty, the price view is not set in this bind, so it keeps the text
        // it had before.
        if (!TextUtils.isEmpty(item.getFinalPrice())) {
            BigDecimal finalPrice = new BigDecimal(item.getFinalPrice());
            if (!TextUtils.isEmpty(item.getDiscountRate())) {
                BigDecimal discountRate = new BigDecimal(item.getDiscountRate());
                if (Float.parseFloat(item.getDiscountRate()) > 0) {
                    // discountRate is read in tenths. For example, price 20 with rate 8.5 gives 20
                    // × 8.5 / 10 = 17. A rate of 0 or below leaves the price undiscounted.
                    // Dividing by ten always ends exactly, so this divide with no rounding mode
                    // cannot throw.
                    finalPrice = finalPrice.multiply(discountRate).divide(BigDecimal.TEN);
                }
            }
            // Rounds half-up to two places, then prints the double, so 17.00 shows as "¥17.0" and
            // 15.992 shows as "¥15.99".
            helper.goodsPriceTv.setText("¥" + finalPrice.setScale(2, RoundingMode.HALF_UP).doubleValue());
        }

        helper.goodsStockTv.setText("库存:" + item.getStock());

        //定金
        if (TextUtils.equals(item.getSalesType(), "PRESALE")) {
            if (!TextUtils.isEmpty(item.getDeposit())) {
                // Deposit is parsed as an integer count of cents and formatted by MoneyFormatter.
                // Text that is not an integer throws NumberFormatException. An empty deposit
                // leaves the old text while the view is still made visible.
                helper.goodsDepositTv.setText("定金" + MoneyFormatter.formatCentsWithSymbol(Integer.parseInt(item.getDeposit())));
            }
            helper.goodsDepositTv.setVisibility(View.VISIBLE);
        } else {
            helper.goodsDepositTv.setVisibility(View.GONE);
        }

        // 根据商品的状态，显示商品上架或下架
        if (TextUtils.equals(item.getSaleStatus(), context.getResources().getString(R.string.text_goods_on_sale))) {
            helper.goodsPublishTv.setText(context.getResources().getString(R.string.text_goods_unpublish));
            helper.goodsPublishTv.setTextColor(context.getResources().getColor(R.color.color_text));

            Drawable drawable = context.getResources().getDrawable(R.drawable.vector_off_sale);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // or the icon takes no space.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.goodsPublishTv.setCompoundDrawables(drawable, null, null, null);
            helper.goodsEditTv.setVisibility(View.GONE);
        } else {
            helper.goodsPublishTv.setText(context.getResources().getString(R.string.text_goods_publish));
            helper.goodsPublishTv.setTextColor(context.getResources().getColor(R.color.color_00cc55));

            Drawable drawable = context.getResources().getDrawable(R.drawable.vector_on_sale);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            helper.goodsPublishTv.setCompoundDrawables(drawable, null, null, null);
            helper.goodsEditTv.setVisibility(View.VISIBLE);
        }

        // The logo is turned into an OSS image URI, with a placeholder shown until it loads.
        Glide.with(helper.goodsImgIv)
                .load(BannerImageLoader.getOssImageUri(item.getLogo()))
                .apply(com.bumptech.glide.request.RequestOptions.fitCenterTransform().placeholder(R.mipmap.product_placeholder_edge))
                .into(helper.goodsImgIv);

        // The item tag is set before the listener is attached, so the click handler reads this
        // row's GoodsEntity through getTag.
        helper.goodsEditTv.setTag(item);
        helper.setEditBtnClickListener(editClickListener);

        helper.goodsPublishTv.setTag(item);
        helper.setSaleBtnClickListener(saleClickListener);

    }


    /**
     * Must be called before rows bind, since convert copies the current field into each view
     * holder.
     */
    public void setEditOnclickListener(View.OnClickListener editOnclickListener) {
        this.editClickListener = editOnclickListener;
    }

    public void setSaleClickListener(View.OnClickListener saleOnOffOnClickListener) {
        this.saleClickListener = saleOnOffOnClickListener;
    }

}
