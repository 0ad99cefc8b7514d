package com.oblafen.b2b.seller.view;

import android.app.Activity;

import com.oblafen.widget.picker.AddressDataLoader;
import com.oblafen.widget.picker.AddressPickerDialog;

/**
 * 省市区选择: the constructor loads the address data and opens an AddressPickerDialog (callers
 * only create this and set the listener). Confirming reports province, city and district names
 * to the OnCitySelectListener.
 */
public class CityPickerView {

    private OnCitySelectListener listener;

    public CityPickerView(Activity activity) {
        // The data arrives on a later main-thread turn, after the caller has set the listener.
        AddressDataLoader.getInstance().loadProvinces(provinces -> {
            AddressPickerDialog dialog = new AddressPickerDialog(activity, provinces);
            dialog.setOnAddressPickListener(new AddressPickerDialog.OnAddressPickListener() {
                @Override
                public void onPick(String province, String city, String district) {
                    listener.onCitySelect(province, city, district);
                }

                @Override
                public void onPickIndex(int provincePos, int cityPos, int districtPos) {
                }
            });
            dialog.show();
        }, throwable -> {
        });
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCitySelectListener {
        void onCitySelect(String province, String city, String area);
    }
}
