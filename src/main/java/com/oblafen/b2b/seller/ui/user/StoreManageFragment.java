/*
 * Store settings screen. It shows the logo, name, number, address, hours, owner, phone, open
 * status and a credit switch, and lets the owner change the owner name, phone, hours and credit
 * setting. It asks for store info from the view model at once and also shows logo, name, number
 * and address cached in the "store" preferences. When the info arrives, every field is filled and
 * the code, logo and address are written back to that cache. Each edit updates the label on
 * screen, then calls updateStoreInfo with only its own field set and empty strings for the rest. A
 * progress indicator is shown during an edit and hidden by the update result or an error.
 */
package com.oblafen.b2b.seller.ui.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mapapi.search.core.PoiInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.ui.auth.AuthStatusFragment;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.b2b.seller.ui.user.address.SelectMapAddressActivity;
import com.oblafen.b2b.seller.ui.user.address.StoreLocationFragment;
import com.oblafen.b2b.seller.view.SwitchView;
import com.oblafen.b2b.seller.widget.TimeEditDialog;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ActivityStack;
import com.oblafen.util.ConvertUtil;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.PhoneValidator;
import com.oblafen.util.RxUtils;
import com.oblafen.util.SharedPrefsHelper;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.EmojiFilterEditText;

/**
 * 店铺管理
 */
public class StoreManageFragment extends BaseLazyFragment<StoreViewModel> {

    /**
     * Views are bound by ButterKnife in onViewCreated and released through unbinder in
     * onDestroyView.
     */
    @BindView(R.id.store_icon_iv)
    AppCompatImageView storeIconIv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_number_tv)
    TextView storeNumberTv;
    @BindView(R.id.store_status_iv)
    ImageView storeStatusIv;
    @BindView(R.id.store_location_tv)
    TextView storeLocationTv;
    @BindView(R.id.store_work_time_tv)
    TextView storeWorkTimeTv;
    @BindView(R.id.store_worker_tv)
    TextView storeWorkerTv;
    @BindView(R.id.store_phone_tv)
    TextView storePhoneTv;
    @BindView(R.id.allow_credit_switch)
    SwitchView allowCreditSwitch;
    private Unbinder unbinder;
    /**
     * Holds the owner-name dialog's input, so the confirm callback can read it after the dialog is
     * built.
     */
    private EmojiFilterEditText workerEdit;
    // 营业状态
    private final String openStatus = "OPEN";
    private final String closedStatus = "CLOSED";
    /**
     * Null until store info arrives. Edits that send its id and code are blocked while it is null.
     */
    private UserEntity userEntity;
    private final String storeLogoKey = "store_logo";
    private final String storeCodeKey = "store_code";
    private final String storeLocationKey = "store_location";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set up before onViewCreated, which uses mViewModel right away.
        initViewModel(StoreViewModel.class, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_store_manage_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        setTitle(R.string.text_store_manage);
        // Starts the request before the observers are attached; LiveData still hands the result to
        // an observer added later.
        mViewModel.loadStoreInfo();
        // Once getLoginHisUser emits, the cached logo, name, store number and address are shown;
        // the emitted result itself is not used.
        RxUtils.subscribeAsyncIgnoreError(UserModel.getLoginHisUser(),result -> {
            String logo = SharedPrefsHelper.getString(getActivity(), "store", storeLogoKey);
            String vendor = SharedPrefsHelper.getString(getActivity(), "store", "store_name");
            String vendorCode = SharedPrefsHelper.getString(getActivity(), "store", storeCodeKey);
            String storeLocation = SharedPrefsHelper.getString(getActivity(), "store", storeLocationKey);
            Glide.with(storeIconIv).load(BannerImageLoader.getOssImageUri(logo)).apply(RequestOptions.fitCenterTransform().placeholder(R.mipmap.product_placeholder_edge)).into(storeIconIv);
            storeNameTv.setText(vendor);
            storeNumberTv.setText(getResources().getString(R.string.text_store_num)+vendorCode);
            storeLocationTv.setText(storeLocation);
        });

        mViewModel.getStoreInfo().observe(this, data -> {
            userEntity = data;
            if (userEntity == null) {
                ToastUtil.showLong(getActivity(), "服务器异常，请稍微再试");
                return;
            }
            // The server data replaces whatever the cache had put in these views.
            Glide.with(storeIconIv).load(BannerImageLoader.getOssImageUri(userEntity.logo)).apply(RequestOptions.fitCenterTransform().placeholder(R.mipmap.product_placeholder_edge)).into(storeIconIv);
            storeNameTv.setText(userEntity.vendorName);
            storeNumberTv.setText(getResources().getString(R.string.text_store_num)+userEntity.vendorCode);
            String locationStr = "";
            // Leaves out the province when the city name already contains it. For example,
            // province "Beijing" with city "Beijing City" gives "Beijing City" plus area and
            // street, not "Beijing" twice.
            if (userEntity.cityName.contains(userEntity.provinceName)) {
                locationStr = userEntity.cityName + userEntity.areaName + userEntity.companyAddress;
            } else {
                locationStr = userEntity.provinceName + userEntity.cityName + userEntity.areaName + userEntity.companyAddress;
            }
            storeLocationTv.setText(locationStr);
            // Caches the code, logo and address so the next visit can show them before the request
            // finishes.
            SharedPrefsHelper.putString(getActivity(), "store", storeCodeKey, userEntity.vendorCode);
            SharedPrefsHelper.putString(getActivity(), "store", storeLogoKey, userEntity.logo);
            SharedPrefsHelper.putString(getActivity(), "store", storeLocationKey, locationStr);

            // An empty start time shows a tap-to-set prompt. Otherwise the label is "begin-end",
            // for example "08:00-20:00", the same form the hours dialog compares against.
            if (TextUtils.isEmpty(userEntity.beginBusiness)) {
                storeWorkTimeTv.setText("点击设置");
            } else {
                storeWorkTimeTv.setText(userEntity.beginBusiness + "-" + userEntity.endBusiness);
            }
            storeWorkerTv.setText(userEntity.ownerRealname);
            storePhoneTv.setText(userEntity.ownerMobile);

            // 营业状态
            if (TextUtils.equals(userEntity.vendorStatus, openStatus)) {
                storeStatusIv.setImageResource(R.mipmap.ic_open_yellow);
            } else if (TextUtils.equals(userEntity.vendorStatus, closedStatus)) {
                // Any other vendorStatus leaves the status image unchanged.
                storeStatusIv.setImageResource(R.mipmap.ic_close_green);
            }

            // 授信状态
            if (TextUtils.equals(userEntity.creditStatus, openStatus)) {
                // Anything other than OPEN shows the switch as off.
                allowCreditSwitch.setOn(true);
            } else {
                allowCreditSwitch.setOn(false);
            }
            // Registered after the initial state is set. Each toggle sends only the status
            // argument, with OPEN or CLOSED and every other field empty.
            allowCreditSwitch.setOnSwitchStateChangeListener(isChecked -> {
                String status = isChecked ? openStatus : closedStatus;
                mViewModel.updateStoreInfo(userEntity.id, userEntity.getVendorCode(), "", "", "", "", status);
            });
        });

        // A successful update only hides the progress indicator, because the labels were already
        // changed when the edit was confirmed.
        mViewModel.getUpdateResult().observe(this, data -> setProgressVisible(false));
        mViewModel.getErrorLiveData().observe(this, error -> {
            ToastUtil.showShort(getActivity(), error.message);
            setProgressVisible(false);
        });
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the view is destroyed.
        unbinder.unbind();
    }

    @OnClick({R.id.store_icon_iv, R.id.store_qual_ll, R.id.store_location_ll, R.id.store_work_time_ll, R.id.store_worker_ll, R.id.store_phone_ll, R.id.logout_btn})
    public void onViewClicked(View view) {
        // The edits send the loaded store's id and code, so they wait until the store has loaded.
        if (userEntity == null && (view.getId() == R.id.store_worker_ll || view.getId() == R.id.store_phone_ll || view.getId() == R.id.store_work_time_ll)) {
            ToastUtil.showLong(getActivity(), "服务器异常，请稍微再试");
            return;
        }
        switch (view.getId()) {
            case R.id.store_worker_ll:
                // Owner name edit: the input is capped at 10 characters and the cursor starts at
                // the end of the current name.
                View contentView = getLayoutInflater().inflate(R.layout.item_edit_layout, null, false);
                workerEdit = contentView.findViewById(R.id.edit);
                workerEdit.setText(storeWorkerTv.getText().toString());
                workerEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
                workerEdit.setSelection(workerEdit.getText().length());
                DialogUtil.showCustomViewDialog(getActivity(), R.string.text_store_worker, contentView
                        , ((dialog, which) -> dialog.dismiss()), R.string.text_cancel, ((dialog, which) -> {
                            // A failed text check returns before dismiss, so the dialog stays open
                            // for correction.
                            if (workerEdit != null && !ConvertUtil.checkValidText(getActivity(), workerEdit.getText().toString())) {
                                return;
                            }
                            dialog.dismiss();
                            // Sends only when the name changed. The arguments are id, code, owner
                            // name, phone, begin, end and status, and this edit sets only the
                            // owner name.
                            if (workerEdit != null && !TextUtils.equals(storeWorkerTv.getText(), workerEdit.getText())) {
                                setProgressVisible(true);
                                storeWorkerTv.setText(workerEdit.getText().toString());
                                mViewModel.updateStoreInfo(userEntity.id, userEntity.getVendorCode(), workerEdit.getText().toString(), "", "", "", "");
                            }
                        }), R.string.text_confirm);
                break;


            case R.id.store_phone_ll:
                View phoneEditView = getLayoutInflater().inflate(R.layout.item_edit_layout, null, false);
                EditText phoneEdit = phoneEditView.findViewById(R.id.edit);
                // Phone edit: uses a phone keypad and is capped at 11 characters.
                phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                phoneEdit.setText(storePhoneTv.getText().toString());
                phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                phoneEdit.setSelection(phoneEdit.getText().length());
                phoneEdit.setHint(R.string.text_store_worker_phone);
                DialogUtil.showCustomViewDialog(getActivity(), R.string.text_store_worker_phone, phoneEditView
                        , ((dialog, which) -> dialog.dismiss()), R.string.text_cancel, ((dialog, which) -> {
                            String phone = phoneEdit.getText().toString();
                            if (phoneEdit != null && !ConvertUtil.checkValidText(getActivity(), phone)) {
                                return;
                            }
                            // An invalid number shows a toast and leaves the dialog open.
                            if (!PhoneValidator.isPhoneNumber(phone)) {
                                ToastUtil.showShort(getActivity(), "手机号有误");
                                return;
                            }

                            dialog.dismiss();
                            if (phoneEdit != null) {
                                if (!TextUtils.equals(storePhoneTv.getText(), phoneEdit.getText())) {
                                    setProgressVisible(true);
                                    storePhoneTv.setText(phone);
                                    // Sends only the phone argument, and only when it differs from
                                    // the current label.
                                    mViewModel.updateStoreInfo(userEntity.id, userEntity.vendorCode, "", phoneEdit.getText().toString(), "", "", "");
                                }
                            }
                        }), R.string.text_confirm);
                break;

            case R.id.store_work_time_ll:
                TimeEditDialog.show(getActivity(), infoText -> {
                    // The dialog returns "begin-end": "08:00-20:00" splits into "08:00" and
                    // "20:00", sent as the begin and end arguments. Nothing is sent when the text
                    // equals the current label.
                    String[] times = infoText.split("-");
                    if (times != null && times.length >0 && !TextUtils.equals(storeWorkTimeTv.getText().toString(), infoText)) {
                        setProgressVisible(true);
                        mViewModel.updateStoreInfo(userEntity.id, userEntity.getVendorCode(), "", "", times[0], times[1], "");
                        storeWorkTimeTv.setText(infoText);
                    }
                });
                break;

            case R.id.store_qual_ll:
                ActivityIntentBuilder.createBuilder().startFragment(getActivity(),AuthStatusFragment.class);
                break;

            case R.id.store_location_ll:
                // A zero or negative latitude or longitude counts as no location set. The picker
                // is started through the activity with request code 10, the code onActivityResult
                // checks for.
                if (userEntity == null || userEntity.depotLatitude <= 0 || userEntity.depotLongitude <= 0) {
                    ToastUtil.showShort(getActivity(), "请配置店铺位置");
                    // The address picker opens; its map reads lat/lon from the (empty) extras.
                    getActivity().startActivityForResult(new Intent(getActivity(), SelectMapAddressActivity.class).putExtras(new Bundle()), 10);
                    return;
                }
                // With a location set, its coordinates go to the location page under "lon" and
                // "lat".
                Bundle bundle = new Bundle();
                bundle.putDouble("lon", userEntity.depotLongitude);
                bundle.putDouble("lat", userEntity.depotLatitude);
                ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getActivity(),StoreLocationFragment.class);
                break;
            case R.id.logout_btn:
                // Logout clears the login state, finishes every activity on the stack, then opens
                // the login screen.
                UserModel.getInstance().loginOut();
                ActivityStack.finishAll();
                LoginActivity.launch(view.getContext());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful pick with request code 10. The chosen place's name is shown in
        // the address row.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            PoiInfo info = data.getParcelableExtra("KEY_INFO");
            if (info.location != null) {
                double lat = info.location.latitude;
                double lng = info.location.longitude;
            }
            storeLocationTv.setText(info.name);
        }
    }
}
