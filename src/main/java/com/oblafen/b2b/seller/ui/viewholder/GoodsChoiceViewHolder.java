/*
 * Holds a goods choice row and finds its choice label, name label and image once in the
 * constructor. Adapters set their content through the public fields directly.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;

public class GoodsChoiceViewHolder  extends BaseViewHolder {

    public TextView goodsChoiceTv;
    public TextView goodsNameTv;
    public ImageView goodsImgIv;


    public GoodsChoiceViewHolder(View itemView) {
        super(itemView);

        goodsChoiceTv = itemView.findViewById(R.id.goods_choice_tv);
        goodsNameTv = itemView.findViewById(R.id.goods_name_tv);
        goodsImgIv = itemView.findViewById(R.id.goods_img_iv);
    }
}
