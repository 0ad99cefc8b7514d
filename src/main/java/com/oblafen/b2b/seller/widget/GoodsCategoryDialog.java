/*
 * Places a CategoryPickerDialog's content view in a bottom sheet pinned to the bottom of the
 * screen, full width and 260dp tall. The static show method builds the dialog, passes the category
 * listener and both text colors to the picker, shows the sheet, and registers a close listener
 * that dismisses it. The picker is created in the constructor, so every setter here can forward to
 * it at any point after construction.
 */
package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.CategoriesEntity;

import java.util.List;

public class GoodsCategoryDialog extends BottomSheetDialog {

    CategoryPickerDialog categoryView;

    public GoodsCategoryDialog(Context context, List<CategoriesEntity> categories) {
        super(context);
        setupContent(context, categories);
    }

    private void setupContent(Context context, List<CategoriesEntity> categories) {
        categoryView = new CategoryPickerDialog(context, categories);
        setContentView(categoryView.getContentView());
        Window window = getWindow();
        // The window attributes are edited and then written back with setAttributes, which applies
        // the new width and height to the window.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = dpToPx(context, 260);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        categoryView.setOnCategorySelectedListener(onCategorySelectedListener);
    }

    public static GoodsCategoryDialog show(Context context, List<CategoriesEntity> categoriesEntities, OnCategorySelectedListener onCategorySelectedListener) {
        final GoodsCategoryDialog dialog = new GoodsCategoryDialog(context, categoriesEntities);
        // This goes straight to the picker, the same as setOnCategorySelectedListener does.
        dialog.categoryView.setOnCategorySelectedListener(onCategorySelectedListener);
        dialog.categoryView.setNormalTextColor(R.color.text_color);
        dialog.categoryView.setSelectedTextColor(R.color.green);
        dialog.show();
        dialog.setDialogDismisListener(new CategoryPickerDialog.OnDialogCloseListener() {
            @Override
            public void onClose() {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    public void setDialogDismisListener(CategoryPickerDialog.OnDialogCloseListener listener) {
        categoryView.setOnDialogCloseListener(listener);
    }

    private int dpToPx(Context context, float dp) {
        // The result rounds up: 260dp at density 2.625 is 682.5, which gives 683 pixels.
        return (int) Math.ceil(dp * (context.getResources().getDisplayMetrics().density));
    }
}
