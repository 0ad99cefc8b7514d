/*
 * Holds a credit detail row and looks up its description, date and sum text views once, so an
 * adapter can fill them without searching the layout again.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;

public  class CreditDetailHolder extends BaseViewHolder {
    public TextView descIv;
    public TextView dateIv;
    public TextView sumIv;

    public CreditDetailHolder(View itemView) {
        super(itemView);
        descIv = itemView.findViewById(R.id.credit_desc_iv);
        dateIv = itemView.findViewById(R.id.credit_date_iv);
        sumIv = itemView.findViewById(R.id.credit_sum_iv);
    }
}
