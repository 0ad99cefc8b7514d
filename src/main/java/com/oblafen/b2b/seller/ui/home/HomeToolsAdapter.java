/*
 * Shows HomeToolItem entries in the home grid. Each row is inflated from item_home_tools into a
 * HomeToolsHolder, and convert sets that holder's title and icon from the item. Clicks are handled
 * by the listener the fragment sets.
 */
package com.oblafen.b2b.seller.ui.home;

import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblafen.b2b.seller.R;

import java.util.List;

public class HomeToolsAdapter extends BaseQuickAdapter<HomeToolItem, BaseViewHolder> {

    public HomeToolsAdapter(List<HomeToolItem> data) {
        super(data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        View view = getItemView(R.layout.item_home_tools, viewGroup);
        // Every holder is a HomeToolsHolder, and the cast in convert relies on it.
        return new HomeToolsHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeToolItem item) {
        HomeToolsHolder toolsHolder = (HomeToolsHolder) holder;
        // The name and the icon come straight from the item, with no formatting.
        toolsHolder.titleTv.setText(item.getName());
        toolsHolder.iconIv.setImageResource(item.getIconRes());
    }
}
