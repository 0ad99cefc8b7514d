/*
 * Lists places for the map tabs, with each row showing a name and an address. The first row gets a
 * blue icon and blue text, and the others get a grey scheme. Tapping a row hands the chosen place
 * back to the activity as an OK result and then triggers back.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.search.core.PoiInfo;
import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseRecyclerViewAdapter;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.RxUtils;

public class SelectAddressMapChildPoiAdapter extends BaseRecyclerViewAdapter {


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder came from createItemViewHolder.
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new SelectAddressMapChildItemHolder(inflater(R.layout.item_select_address_map_layout, parent));
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        SelectAddressMapChildItemHolder itemHolder = (SelectAddressMapChildItemHolder) holder;
        PoiInfo data = (PoiInfo) getItem(position);
        itemHolder.titleView.setText(data.name);
        itemHolder.subTitleView.setText(data.address);
        // Icon and colours are set in both branches because holders are recycled: setting them
        // only for row 0 would leave the blue style on a reused row.
        if(position == 0){
            itemHolder.iconView.setImageResource(R.drawable.vector_location_place_blue);
            itemHolder.titleView.setTextColor(getColor(R.color.color_blue_light));
            itemHolder.subTitleView.setTextColor(getColor(R.color.color_blue_light));
        }else{
            itemHolder.iconView.setImageResource(R.drawable.vector_location_place);
            itemHolder.titleView.setTextColor(getColor(R.color.color_333333));
            itemHolder.subTitleView.setTextColor(getColor(R.color.color_999999));
        }
        // The click target is the icon's parent view, the container around the icon.
        RxUtils.clicks((View) itemHolder.iconView.getParent()).subscribe(o -> {
            // The position is read at click time, so the chosen place matches the row's current
            // position rather than its position when it was bound.
            PoiInfo picked = (PoiInfo) getItem(itemHolder.getAdapterPosition());
            // If the fragment or its activity is already gone, the click does nothing.
            if(getFragment() != null && getFragment().getActivity() != null){
                Intent intent = new Intent();
                intent.putExtra("KEY_INFO", picked);
                getFragment().getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });
    }
}
