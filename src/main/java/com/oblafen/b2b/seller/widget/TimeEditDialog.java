/*
 * Shows a dialog with four wheels forming two hour-and-minute pairs, and passes the chosen range
 * to a callback as one string.
 */
package com.oblafen.b2b.seller.widget;

import android.app.Activity;
import android.view.View;

import com.oblafen.b2b.seller.R;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ListUtils;
import com.oblafen.widget.picker.WheelView;

import java.util.ArrayList;

/**
 * 时间选择控件
 */

public class TimeEditDialog {

    /**
     * The two hour wheels get separate arrays, while both minute wheels are given the same min
     * list. Only the listener paired with text_confirm calls timeCallback. The one paired with
     * text_cancel just dismisses and reports nothing.
     */
    public static void show(Activity activity, final rx.functions.Action1<String> timeCallback) {
        View contentView = activity.getLayoutInflater().inflate(R.layout.item_time_edit_layout, null, false);
        final WheelView timeAmHourWv = contentView.findViewById(R.id.time_am_hour_wv);
        final WheelView timeAmMinWv = contentView.findViewById(R.id.time_am_min_wv);
        final WheelView timePmHourWv = contentView.findViewById(R.id.time_pm_hour_wv);
        final WheelView timePmMinWv = contentView.findViewById(R.id.time_pm_min_wv);

        // All four wheels share the app's base color for their lines.
        int baseColor = activity.getResources().getColor(R.color.base_color);
        timeAmHourWv.setLineColor(baseColor);
        timeAmMinWv.setLineColor(baseColor);
        timePmHourWv.setLineColor(baseColor);
        timePmMinWv.setLineColor(baseColor);

        ArrayList<String> amHour = ListUtils.newArrayListOf(activity.getResources().getStringArray(R.array.array_time_am));
        ArrayList<String> pmHour = ListUtils.newArrayListOf(activity.getResources().getStringArray(R.array.array_time_pm));
        ArrayList<String> min = ListUtils.newArrayListOf(activity.getResources().getStringArray(R.array.array_time_min));

        timeAmHourWv.setItems(amHour);
        timePmHourWv.setItems(pmHour);
        timeAmMinWv.setItems(min);
        timePmMinWv.setItems(min);

        DialogUtil.showCustomViewDialog(activity, R.string.text_store_work_time, contentView,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.text_cancel, (dialog, which) -> {
                    // Joins the four selections as hour:minute-hour:minute with no padding added
                    // here. Example: selections 09, 00, 18 and 30 produce "09:00-18:30".
                    String time = timeAmHourWv.getSelectedItem()
                            + ":" + timeAmMinWv.getSelectedItem() + "-"
                            + timePmHourWv.getSelectedItem()
                            + ":" + timePmMinWv.getSelectedItem();
                    timeCallback.call(time);
                }, R.string.text_confirm);
    }
}
