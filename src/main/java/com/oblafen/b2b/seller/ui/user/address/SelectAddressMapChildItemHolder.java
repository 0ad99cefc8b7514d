/*
 * Holds a place row's icon, title and subtitle views, looked up once by id when the holder is
 * created. The adapter then sets them directly on each bind.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;

public class SelectAddressMapChildItemHolder extends BaseViewHolder {

    public AppCompatImageView iconView;
    public TextView titleView;
    public TextView subTitleView;

    public SelectAddressMapChildItemHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.icon);
        titleView = itemView.findViewById(R.id.title);
        subTitleView = itemView.findViewById(R.id.sub_title);
    }
}
