/*
 * Builds the dialog layout in code: a confirm label above a row of three equal-width WheelViews.
 * The wheels are chained. selectProvince refills the city wheel and calls selectCity, which
 * refills the district wheel using the province wheel's current index, so a province must be set
 * before its city. The constructor selects the first province, which needs a non-empty list whose
 * first entry has at least one city.
 */
package com.oblafen.widget.picker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblafen.http.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区选择对话框: three wheels (province, city, district). Turning a wheel refills the
 * wheels to its right; the confirm text reports the pick and closes the dialog.
 */
public class AddressPickerDialog extends Dialog {

    private final List<AddressDataLoader.Province> provinces;
    private final WheelView provinceWv;
    private final WheelView cityWv;
    private final WheelView districtWv;
    private OnAddressPickListener listener;

    public AddressPickerDialog(Context context, List<AddressDataLoader.Province> provinces) {
        super(context);
        this.provinces = provinces;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.text_confirm);
        confirm.setGravity(Gravity.END);
        // 16 dp converted to pixels using the screen density; for example, 32 px at density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        content.addView(confirm);
        LinearLayout wheels = new LinearLayout(context);
        provinceWv = addWheel(wheels);
        cityWv = addWheel(wheels);
        districtWv = addWheel(wheels);
        content.addView(wheels);
        setContentView(content);

        // The cascade is filled before the listeners are attached, and WheelView reports only
        // drags anyway, so this initial selection reaches no listener.
        provinceWv.setItems(names(provinces));
        selectProvince(0);
        provinceWv.setOnItemSelectedListener(this::selectProvince);
        // The district wheel has no listener, because its selection is read only when confirm is
        // tapped.
        cityWv.setOnItemSelectedListener(this::selectCity);
        // The listener must be set before confirm is tapped. Both callbacks receive the same
        // selection, first as names and then as indexes, before the dialog closes.
        confirm.setOnClickListener(v -> {
            listener.onPick(provinceWv.getSelectedItem(), cityWv.getSelectedItem(), districtWv.getSelectedItem());
            listener.onPickIndex(provinceWv.getSelectedIndex(), cityWv.getSelectedIndex(), districtWv.getSelectedIndex());
            dismiss();
        });
    }

    /**
     * Selects the rows with these names; a name that is null or not found selects the first row.
     */
    public void setDefaultAddress(String province, String city, String district) {
        // indexOf gives -1 for an absent name, which max turns into the first row.
        int provincePos = Math.max(0, names(provinces).indexOf(province));
        // A name that is not found gives -1 from indexOf, which Math.max turns into 0 (the first
        // row).
        selectProvince(provincePos);
        // The city list is taken after selectProvince has refilled the city wheel from the same
        // province, so cityPos indexes the list the wheel shows.
        List<AddressDataLoader.City> cities = provinces.get(provincePos).getCities();
        int cityPos = Math.max(0, names(cities).indexOf(city));
        selectCity(cityPos);
        // Set last, because selectCity has just reset the district wheel to its first row.
        districtWv.setSelectedIndex(Math.max(0, names(cities.get(cityPos).getDistricts()).indexOf(district)));
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    private void selectProvince(int index) {
        provinceWv.setSelectedIndex(index);
        // setItems resets the city wheel to row 0, and selectCity(0) then loads the districts of
        // that first city.
        cityWv.setItems(names(provinces.get(index).getCities()));
        selectCity(0);
    }

    private void selectCity(int index) {
        cityWv.setSelectedIndex(index);
        // The province comes from the wheel, not from a parameter, so this must run after
        // provinceWv's index is set.
        districtWv.setItems(names(provinces.get(provinceWv.getSelectedIndex()).getCities().get(index).getDistricts()));
    }

    private static WheelView addWheel(LinearLayout parent) {
        WheelView wheelView = new WheelView(parent.getContext());
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    /**
     * Names are copied in list order, so an index into the returned list matches the same index in
     * the area list.
     */
    private static List<String> names(List<? extends AddressDataLoader.Area> areas) {
        List<String> names = new ArrayList<>();
        for (AddressDataLoader.Area area : areas) {
            names.add(area.getName());
        }
        return names;
    }

    public interface OnAddressPickListener {
        void onPick(String province, String city, String district);

        void onPickIndex(int provincePos, int cityPos, int districtPos);
    }
}
