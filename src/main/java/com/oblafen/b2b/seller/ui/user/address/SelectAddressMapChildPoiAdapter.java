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
        SelectAddressMapChildItemHolder holder1 = (SelectAddressMapChildItemHolder) holder;
        PoiInfo data = (PoiInfo) getItem(position);
        holder1.titleView.setText(data.name);
        holder1.subTitleView.setText(data.address);
        // Row 0 is highlighted. The else branch must reset icon and colours because recycled
        // holders may still carry the highlight.
        if(position == 0){
            holder1.iconView.setImageResource(R.drawable.vector_location_place_blue);
            holder1.titleView.setTextColor(getColor(R.color.color_blue_light));
            holder1.subTitleView.setTextColor(getColor(R.color.color_blue_light));
        }else{
            holder1.iconView.setImageResource(R.drawable.vector_location_place);
            holder1.titleView.setTextColor(getColor(R.color.color_333333));
            holder1.subTitleView.setTextColor(getColor(R.color.color_999999));
        }
        // The click reads getAdapterPosition at tap time, because the bound position can be stale
        // after items move.
        RxUtils.clicks((View) holder1.iconView.getParent()).subscribe(o -> {
            PoiInfo poiInfo1 = (PoiInfo) getItem(holder1.getAdapterPosition());
            // The result is set and the screen closed only while the fragment is still attached to
            // an activity.
            if(getFragment() != null && getFragment().getActivity() != null){
                Intent intent = new Intent();
                // The caller gets the chosen POI under KEY_INFO with RESULT_OK.
                intent.putExtra("KEY_INFO", poiInfo1);
                getFragment().getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().onBackPressed();
            }
        });
    }
}
