// Stand-in for Android-PickerView 3.x: OptionsPickerView, a one-level options picker shown as a
// bottom dialog (cancel, title, confirm over a NumberPicker of the items' toString()). Confirm
// (returnData) hands the picked index to the builder's OnOptionsSelectListener; the second and
// third levels are not supported and are reported as 0.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public class OptionsPickerView<T> implements View.OnClickListener {

    private static final String TAG_SUBMIT = "submit";
    private static final String TAG_CANCEL = "cancel";

    private final Dialog mDialog;
    private final NumberPicker mOptions1;
    private final OnOptionsSelectListener mOptionsSelectListener;

    OptionsPickerView(Builder builder) {
        Context context = builder.context;
        mOptionsSelectListener = builder.optionsSelectListener;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView btnCancel = new TextView(context);
        btnCancel.setText("取消");
        btnCancel.setTag(TAG_CANCEL);
        btnCancel.setTextColor(builder.textColorCancel);
        btnCancel.setPadding(padding, padding, padding, padding);
        btnCancel.setOnClickListener(this);
        TextView tvTitle = new TextView(context);
        tvTitle.setText(builder.textContentTitle);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TextView btnSubmit = new TextView(context);
        btnSubmit.setText("确定");
        btnSubmit.setTag(TAG_SUBMIT);
        btnSubmit.setTextColor(builder.textColorConfirm);
        btnSubmit.setPadding(padding, padding, padding, padding);
        btnSubmit.setOnClickListener(this);
        topBar.addView(btnCancel);
        topBar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(btnSubmit);

        mOptions1 = new NumberPicker(context);
        mOptions1.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        content.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mOptions1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This stub always uses a Dialog. By default the library adds the picker as a view over
        // the activity's decor view, and uses a dialog only when the builder asks for one.
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(content);
        mDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /** The options, shown by toString(); the first one is selected. */
    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            // Items are always shown by String.valueOf in this stub, while the library's wheel
            // shows getPickerViewText() for items that implement IPickerViewData and toString()
            // only for the rest.
            names[i] = String.valueOf(optionsItems.get(i));
        }
        mOptions1.setDisplayedValues(null);
        mOptions1.setMinValue(0);
        mOptions1.setMaxValue(Math.max(0, names.length - 1));
        if (names.length > 0) {
            mOptions1.setDisplayedValues(names);
        }
        mOptions1.setValue(0);
    }

    public void show() {
        mDialog.show();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /** Reports the selected index to the listener, as the confirm button does. */
    public void returnData() {
        if (mOptionsSelectListener != null) {
            mOptionsSelectListener.onOptionsSelect(mOptions1.getValue(), 0, 0, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener optionsSelectListener;
        private String textContentTitle = "";
        private int textColorConfirm = 0xFF057dff;
        private int textColorCancel = 0xFF057dff;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.optionsSelectListener = listener;
        }

        public Builder setTitleText(String textContentTitle) {
            this.textContentTitle = textContentTitle;
            return this;
        }

        public Builder setSubmitColor(int textColorConfirm) {
            this.textColorConfirm = textColorConfirm;
            return this;
        }

        public Builder setCancelColor(int textColorCancel) {
            this.textColorCancel = textColorCancel;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
