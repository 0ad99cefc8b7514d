/*
 * Form for adding a delivery courier. The car type and region rows open pickers that fill their
 * text views, and the chosen region goes into the shared courier entity. Save checks the required
 * fields in a fixed order, copies them into that entity, and sends it through
 * CourierViewModel.addCourier. On success, the saved courier returns to the host activity as its
 * RESULT_OK data and the activity finishes.
 */
package com.oblafen.b2b.seller.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.CourierEntity;
import com.oblafen.b2b.seller.ui.order.CourierViewModel;
import com.oblafen.b2b.seller.view.CityPickerView;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ListUtils;
import com.oblafen.util.PhoneValidator;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

import java.util.List;

/**
 * @ClassName: AddCourierFragment
 */

public class AddCourierFragment extends BaseLazyFragment<CourierViewModel> {

    /**
     * These views are assigned by ButterKnife in onViewCreated and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.car_type_tv)
    TextView carTypeTv;
    @BindView(R.id.courier_area_tv)
    TextView courierAreaTv;
    @BindView(R.id.courier_save_btn)
    Button saveBtn;

    @BindView(R.id.courier_name_et)
    EditText courierNameEt;
    @BindView(R.id.courier_phone_et)
    EditText courierPhoneEt;
    @BindView(R.id.courier_car_number_et)
    EditText courierCarNumberEt;
    @BindView(R.id.courier_company_name_et)
    EditText courierCompanyNameEt;
    @BindView(R.id.courier_address_et)
    EditText courierAddressEt;

    @BindView(R.id.car_type_ll)
    LinearLayout carTypeLl;
    @BindView(R.id.courier_area_ll)
    LinearLayout courierAreaLl;

    private Unbinder unbinder;
    /**
     * A new entity is created each time the view is created. The region picker fills its province,
     * city and area, and save fills the other fields.
     */
    private CourierEntity courier;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CourierViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        courier = new CourierEntity();
        setTitle(getResources().getString(R.string.text_add_courier));

        // The display names and keys come from two parallel string arrays read by the same index,
        // so picking index 2 shows names[2] and stores keys[2] as the text view's tag. The arrays
        // must stay the same length and order.
        RxUtils.clicks(carTypeLl).subscribe(o -> {
            dismissKeyboard();
            List<String> carTypeNameList = ListUtils.newArrayListOf(getActivity().getResources().getStringArray(R.array.array_car_type));
            List<String> carTypeKeyList = ListUtils.newArrayListOf(getActivity().getResources().getStringArray(R.array.array_car_type_key));
            OptionsPickerView carTypePicker = new OptionsPickerView.Builder(getContext(), (option1, option2, option3, view1) -> {
                carTypeTv.setTag(carTypeKeyList.get(option1));
                carTypeTv.setText(carTypeNameList.get(option1));
            }).setTitleText(getResources().getString(R.string.text_select_car_type))
                    .setSubmitColor(getActivity().getResources().getColor(R.color.base_color))
                    .setCancelColor(getActivity().getResources().getColor(R.color.base_color))
                    .build();
            carTypePicker.setPicker(carTypeNameList);
            carTypePicker.show();
        });

        RxUtils.clicks(courierAreaLl).subscribe(o -> {
            dismissKeyboard();
            // A new picker is built on every tap; its listener updates both the label and the
            // courier entity.
            CityPickerView cityPickerView = new CityPickerView(getActivity());
            /**
             * 设置选择结果的监听
             */
            cityPickerView.setOnCitySelectListener((province, city, area) -> {
                // If the city name already includes the province, the province is not repeated:
                // province 北京, city 北京市 and area 朝阳区 display as 北京市朝阳区. All three values are still
                // stored unchanged.
                if (city.contains(province)) {
                    courierAreaTv.setText(city + area);
                } else {
                    courierAreaTv.setText(province + city + area);
                }

                courier.setProvince(province);
                courier.setCity(city);
                courier.setArea(area);
            });
        });

        // Checks run in this order: name, phone present, phone format, plate number, car type. The
        // first failure shows a toast and stops. Fields set before that failure stay on the entity
        // until the next attempt overwrites them. Region, company and address are not required and
        // may be sent empty.
        RxUtils.clicks(saveBtn).subscribe(o -> {
            dismissKeyboard();
            String deliveryManName = courierNameEt.getText().toString();
            if (TextUtils.isEmpty(deliveryManName)) {
                ToastUtil.showShort(getContext(), "请输入配送员姓名");
                return;
            }
            courier.setDeliveryManName(deliveryManName);
            String deliveryManPhone = courierPhoneEt.getText().toString();
            if (TextUtils.isEmpty(deliveryManPhone)) {
                ToastUtil.showShort(getContext(), "请输入联系电话");
                return;
            }
            if (!PhoneValidator.isPhoneNumber(deliveryManPhone)) {
                ToastUtil.showShort(getContext(), "电话号码有误");
                return;
            }
            courier.setDeliveryManPhone(deliveryManPhone);
            String deliveryCarNumber = courierCarNumberEt.getText().toString();
            if (TextUtils.isEmpty(deliveryCarNumber)) {
                ToastUtil.showShort(getContext(), "请输入配送车辆车牌号");
                return;
            }
            courier.setDeliveryCarNumber(deliveryCarNumber);
            if (TextUtils.isEmpty(carTypeTv.getText().toString())) {
                ToastUtil.showShort(getContext(), "请选择车辆类型");
                return;
            }
            // Adding "" turns the tag object stored by the car type picker into the key string.
            String carTypeKey = carTypeTv.getTag() + "";
            courier.setCarType(carTypeKey);
            String companyName = courierCompanyNameEt.getText().toString();
            courier.setCompanyName(companyName);
            String detailAddress = courierAddressEt.getText().toString();
            courier.setDetailAddress(detailAddress);
            setProgressVisible(true);
            mViewModel.addCourier(courier);
        });

        // The courier returned by the view model is attached as a Serializable under "KEY_DATA".
        // The host activity then receives RESULT_OK and is closed.
        mViewModel.getCourier().observe(this, savedCourier -> {
            setProgressVisible(false);
            ToastUtil.showShort(getContext(),"添加成功");
            Bundle bundle = new Bundle();
            Intent intent = new Intent();
            bundle.putSerializable("KEY_DATA", savedCourier);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        });

        // 异常
        mViewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            setProgressVisible(false);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_courier_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. unbinder is set in onViewCreated, so this depends on the
        // view having been created.
        unbinder.unbind();
    }

}
