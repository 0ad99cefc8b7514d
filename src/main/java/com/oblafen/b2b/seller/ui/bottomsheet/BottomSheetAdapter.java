/*
 * Adapter for the photo bottom sheet. All three item types share the single-text layout, and
 * convert writes each item's title into its title view. As a ColorProvider for the flexible
 * divider library, it returns the divider color resource for every position.
 */
package com.oblafen.b2b.seller.ui.bottomsheet;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.oblafen.b2b.seller.R;
import com.oblafen.base.BaseViewHolder;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

import java.util.List;

public class BottomSheetAdapter extends BaseMultiItemQuickAdapter<BottomSheetItem, BaseViewHolder>
        implements FlexibleDividerDecoration.ColorProvider {
    public BottomSheetAdapter(List<BottomSheetItem> data) {
        super(data);

        addItemType(BottomSheetItem.TYPE_TAKE_PHOTO, R.layout.item_single_text_layout);
        addItemType(BottomSheetItem.TYPE_PICK_PHOTO, R.layout.item_single_text_layout);
        addItemType(BottomSheetItem.TYPE_CANCEL_PHOTO, R.layout.item_single_text_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, BottomSheetItem item) {
        helper.setText(R.id.title, item.title);
    }

    @Override
    public int dividerColor(int position, RecyclerView parent) {
        return parent.getResources().getColor(R.color.color_divider);
    }
}
