/*
 * Shows a bottom sheet where the user ticks any number of goods types and then reports the choice.
 * The constructor loads the type labels from a string array, adds one CheckBox per label to
 * goodsTypeLayout, and connects the confirm and cancel buttons to one shared click listener. On
 * confirm, the checked labels are collected in label order and passed to the OnSelectedListener
 * set through setOnSelectedListener, both as a list and as one comma-joined string.
 */
package com.oblafen.b2b.seller.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.util.ConvertUtil;
import com.oblafen.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class BusinessTypeDialog extends BottomSheetDialog {
    private List<String> goodsTypes;
    private OnSelectedListener selectedListener;
    private String[] goodsTypeKeys;

    private LinearLayout goodsTypeLayout;

    public BusinessTypeDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // The labels come from resources, so the number of boxes and their order follow
        // R.array.array_goods_type.
        goodsTypes = ListUtils.newArrayListOf(getContext().getResources().getStringArray(R.array.array_goods_type));
        goodsTypeKeys = getContext().getResources().getStringArray(R.array.array_goods_type_key);

        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sales_goods_type, null);

        TextView confirmTv = contentView.findViewById(R.id.confirm_tv);
        TextView cancelTv = contentView.findViewById(R.id.cancel_tv);

        goodsTypeLayout = contentView.findViewById(R.id.goods_type_ll);

        for (int i = 0; i < goodsTypes.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(goodsTypes.get(i));
            int padding = ConvertUtil.dpToPx(12.0f);
            checkBox.setPadding(padding, padding, padding, padding);
            goodsTypeLayout.addView(checkBox);
        }

        confirmTv.setOnClickListener(clickListener);
        cancelTv.setOnClickListener(clickListener);

        setContentView(contentView);
    }

    /**
     * Field initializers run right after super(context) returns and before the constructor calls
     * initViews, so this listener already exists when initViews attaches it to both buttons.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Both buttons close the sheet first. Cancel does nothing more. Confirm then reads the
            // boxes, which still hold their checked state in the views.
            dismiss();

            switch (v.getId()) {
                case R.id.confirm_tv:
                    String backValue = "";
                    List<String> selectedTypes = new ArrayList<>();
                    for (int i = 0; i < goodsTypes.size(); i++) {
                        // Child i is read as the box for label i, which relies on goodsTypeLayout
                        // holding exactly the boxes added in initViews, in the same order.
                        CheckBox box = (CheckBox) goodsTypeLayout.getChildAt(i);
                        if (box.isChecked()) {
                            String text = box.getText().toString();
                            // The first checked label starts the string and each later one is
                            // appended after a comma, so with labels A, B and C where A and C are
                            // ticked, backValue becomes "A,C" and selectedTypes holds A and C.
                            backValue = TextUtils.isEmpty(backValue) ? text : backValue + "," + text;
                            selectedTypes.add(text);
                        }
                    }
                    selectedListener.onSelected(selectedTypes, backValue);
                    break;

            }

        }
    };

    public void setOnSelectedListener(OnSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public interface OnSelectedListener {
        void onSelected(List<String> selectedTypes, String backValue);
    }

}
