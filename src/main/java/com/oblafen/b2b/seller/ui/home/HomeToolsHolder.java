/*
 * Holds the title and icon views of one grid tool, found once by id when the holder is created so
 * that convert can set them without searching again.
 */
package com.oblafen.b2b.seller.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;

public class HomeToolsHolder extends BaseViewHolder {

    public TextView titleTv;
    public ImageView iconIv;

    public HomeToolsHolder(View itemView) {
        super(itemView);
        titleTv = itemView.findViewById(R.id.home_tools_tv);
        iconIv = itemView.findViewById(R.id.home_tools_iv);
    }

}
