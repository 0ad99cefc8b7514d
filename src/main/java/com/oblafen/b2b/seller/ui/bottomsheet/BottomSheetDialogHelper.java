/*
 * Builds a bottom sheet dialog whose content is a vertical RecyclerView of the photo options from
 * BottomSheetItem.createItems, separated by divider lines of size 1 in the divider color. Clicks
 * go to the caller's listener. The dialog is returned unshown, so the caller decides when to show
 * and dismiss it.
 */
package com.oblafen.b2b.seller.ui.bottomsheet;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblafen.b2b.seller.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class BottomSheetDialogHelper {

    public static BottomSheetDialog create(Context context, BaseQuickAdapter.OnItemClickListener listener) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        RecyclerView.ItemDecoration dividerItemDecoration =
                new HorizontalDividerItemDecoration.Builder(context)
                        .colorResId(R.color.color_divider)
                        .size(1)
                        .build();
        recyclerView.addItemDecoration(dividerItemDecoration);
        BottomSheetAdapter adapter = new BottomSheetAdapter(BottomSheetItem.createItems(context));
        // The listener receives the adapter and the clicked position, and reads the tapped
        // BottomSheetItem through them.
        adapter.setOnItemClickListener(listener);
        recyclerView.setAdapter(adapter);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(recyclerView);

        return bottomSheetDialog;
    }
}
