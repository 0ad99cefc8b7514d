/*
 * Binds GoodsViewHolder: the constructor assigns each annotated view field from the given layout,
 * and unbind nulls them all so the holder no longer references the views. GoodsViewHolder keeps
 * this instance as its Unbinder and reaches unbind through onDestory.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class GoodsViewHolder_ViewBinding implements Unbinder {
  private GoodsViewHolder target;

  @UiThread
  public GoodsViewHolder_ViewBinding(GoodsViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source and the view to be of the named type;
    // otherwise it throws, quoting the field name in the message. Renaming an id or changing a
    // view type in the layout therefore breaks binding at construction.
    target.goodsImgIv = Utils.findRequiredViewAsType(source, R.id.goods_img_iv, "field 'goodsImgIv'", AppCompatImageView.class);
    target.goodsNameTv = Utils.findRequiredViewAsType(source, R.id.goods_name_tv, "field 'goodsNameTv'", TextView.class);
    target.goodsPriceTv = Utils.findRequiredViewAsType(source, R.id.goods_price_tv, "field 'goodsPriceTv'", TextView.class);
    target.goodsStockTv = Utils.findRequiredViewAsType(source, R.id.goods_stock_tv, "field 'goodsStockTv'", TextView.class);
    target.goodsDepositTv = Utils.findRequiredViewAsType(source, R.id.goods_deposit_tv, "field 'goodsDepositTv'", TextView.class);
    target.goodsPublishTv = Utils.findRequiredViewAsType(source, R.id.goods_publish_tv, "field 'goodsPublishTv'", TextView.class);
    target.goodsEditTv = Utils.findRequiredViewAsType(source, R.id.goods_edit_tv, "field 'goodsEditTv'", TextView.class);
    target.goodsLine = Utils.findRequiredViewAsType(source, R.id.goods_line, "field 'goodsLine'", Guideline.class);
    target.textLineTv = Utils.findRequiredViewAsType(source, R.id.text_line_tv, "field 'textLineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsViewHolder target = this.target;
    // target is cleared before the fields, so any second unbind fails here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the holder's publish and edit setters can no longer be used, since the views
    // they touch are null.
    target.goodsImgIv = null;
    target.goodsNameTv = null;
    target.goodsPriceTv = null;
    target.goodsStockTv = null;
    target.goodsDepositTv = null;
    target.goodsPublishTv = null;
    target.goodsEditTv = null;
    target.goodsLine = null;
    target.textLineTv = null;
  }
}
