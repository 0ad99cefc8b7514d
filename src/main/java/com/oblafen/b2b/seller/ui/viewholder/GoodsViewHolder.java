/*
 * Holds a goods list row whose annotated fields ButterKnife fills from the item view. Callers
 * attach click handlers to the publish and edit labels through the two setters, and call onDestory
 * to release the bindings.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.support.constraint.Guideline;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;

public class GoodsViewHolder extends BaseViewHolder {


    @BindView(R.id.goods_img_iv)
    public AppCompatImageView goodsImgIv;
    @BindView(R.id.goods_name_tv)
    public TextView goodsNameTv;
    @BindView(R.id.goods_price_tv)
    public TextView goodsPriceTv;
    @BindView(R.id.goods_stock_tv)
    public TextView goodsStockTv;
    @BindView(R.id.goods_deposit_tv)
    public TextView goodsDepositTv;
    @BindView(R.id.goods_publish_tv)
    public TextView goodsPublishTv;
    @BindView(R.id.goods_edit_tv)
    public TextView goodsEditTv;
    @BindView(R.id.goods_line)
    public Guideline goodsLine;
    @BindView(R.id.text_line_tv)
    public TextView textLineTv;

    Unbinder unbinder;


    public GoodsViewHolder(View itemView) {
        super(itemView);
        // The returned Unbinder is kept so onDestory can null the fields later.
        unbinder = ButterKnife.bind(this, itemView);
    }

    /**
     * Call these setters only before onDestory; afterwards the view fields are null.
     */
    public void setSaleBtnClickListener(View.OnClickListener listener) {
        goodsPublishTv.setOnClickListener(listener);
    }

    public void setEditBtnClickListener(View.OnClickListener listener) {
        goodsEditTv.setOnClickListener(listener);
    }


    /**
     * Clears every bound field. A second call throws IllegalStateException because the binding is
     * already cleared.
     */
    public void onDestory() {
        unbinder.unbind();
    }
}
