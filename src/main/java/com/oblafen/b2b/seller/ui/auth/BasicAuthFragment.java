/*
 * Runs a form step of seller authentication. It fills the form from an AuthEntity found in the
 * activity intent and lets the user pick a region and the store and business types. On the next
 * button it geocodes the typed address with the Baidu GeoCoder and sends the location to
 * AuthViewModel.geoDecode. When the view model's address LiveData emits, the province, city and
 * district ids are written into the AuthEntity shared with BasicAuthViewHolder, collectAuthEntity
 * validates the form, and RealNameAuthFragment is started with the result.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.view.CityPickerView;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DebugLog;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

public class BasicAuthFragment extends BaseLazyFragment<AuthViewModel> {
    BasicAuthViewHolder viewHolder;
    private String fullAddress;
    private GeoCoder geoCoder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, which comes before onViewCreated, where the LiveData of mViewModel are
        // observed.
        initViewModel(AuthViewModel.class, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_basic_auth_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The Baidu SDK is set up with the application context and the BD09LL coordinate type
        // before geocodeAddress creates any GeoCoder, so the latitude and longitude passed to
        // geoDecode are in that system.
        SDKInitializer.initialize(BaseApp.getInstance());
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // The register type name map must be filled before fillForm and collectAuthEntity look
        // keys and display names up in it.
        AuthStatusFragment.initRegisterTypeNames(getResources());
        viewHolder = new BasicAuthViewHolder(view);
        setTitle(R.string.text_basic_auth);
        viewHolder.bindStoreTypeClick(this);
        viewHolder.bindSellTypeClick(this);
        // When the intent has no KEY_INFO extra the cast yields null and fillForm returns at once,
        // leaving the form empty.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            AuthEntity entity = (AuthEntity) intent.getSerializableExtra("KEY_INFO");
            viewHolder.fillForm(entity);
        }

        //地址匹配
        mViewModel.getAddressLiveData().observe(getViewLifecycleOwner(), entity -> {
            // Hides the progress shown by geocodeAddress. The matched ids go into the holder's
            // entity before collectAuthEntity runs, so they travel in the bundle; a failed check
            // shows a toast there and starts nothing.
            setProgressVisible(false);
            AuthEntity authEntity = viewHolder.getAuthEntity();
            authEntity.setProvince(entity.getProvinceId());
            authEntity.setCity(entity.getCityId());
            authEntity.setArea(entity.getDistrictId());
            AuthEntity collectEntity = viewHolder.collectAuthEntity();
            if (null != collectEntity) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("authoInfoEntity", collectEntity);
                ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getActivity(), RealNameAuthFragment.class);
            }
        });
        //返回错误
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorInfo -> {
            // A failed match only hides progress; no message is shown from here.
            setProgressVisible(false);
        });

        RxUtils.clicks(viewHolder.basicStoreAddTv).subscribe(o -> {
            dismissKeyboard();
            CityPickerView cityPickerView = new CityPickerView(getActivity());
            cityPickerView.setOnCitySelectListener((sheng, shi, xian) -> {
                // The picker gives province, city and district names; when the city name already
                // contains the province name, only city plus district is shown, so the province
                // text is not repeated.
                if (shi.contains(sheng))
                    viewHolder.basicStoreAddTv.setText(shi + xian);
                else
                    viewHolder.basicStoreAddTv.setText(sheng + shi + xian);
                viewHolder.salesAreaTv.setText(xian);
                // Only names are stored here; the matching ids are filled in later from the view
                // model's address result.
                AuthEntity authEntity = viewHolder.getAuthEntity();
                authEntity.setSalesArea(xian);
                authEntity.setProvinceName(sheng);
                authEntity.setCityName(shi);
                authEntity.setAreaName(xian);
            });
        });
        RxUtils.clicks(viewHolder.basicAuthNextBtn).subscribe(o -> {
            AuthEntity authEntity = viewHolder.getAuthEntity();
            String basicStoreAddressEt = viewHolder.basicStoreAddressEt.getText().toString();
            // The region names plus the typed detail address form the geocoding query, with the
            // city name limiting its scope.
            fullAddress = authEntity.getProvinceName() + authEntity.getCityName() + authEntity.getAreaName() + basicStoreAddressEt;
            // Only blocks when both province and city names are empty; the remaining fields are
            // checked by collectAuthEntity after geocoding succeeds.
            if (TextUtils.isEmpty(authEntity.getProvinceName()) && TextUtils.isEmpty(authEntity.getCityName())){
                ToastUtil.showShort(getActivity(), "请完善认证信息");
            }else if (PackageManager.PERMISSION_GRANTED == android.support.v4.app.ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CAMERA)) {
                geocodeAddress(authEntity.getCityName(),fullAddress);
            } else {
                getBaseActivity().getRxPermission().request(android.Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        geocodeAddress(authEntity.getCityName(),fullAddress);
                    }
                });
            }
        });
    }

    /**
     * The first argument limits the search to that city name. Progress is shown here and is hidden
     * by the view model observers, or by geoCoderListener when no location comes back.
     */
    private void geocodeAddress(String city, String fullAddress) {
        setProgressVisible(true);
        // A new GeoCoder is made on each call and the previous one is destroyed. Its result arrives
        // through geoCoderListener.
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        GeoCodeOption geoCodeOption = new GeoCodeOption();
        geoCodeOption.city(city);
        geoCodeOption.address(fullAddress);
        geoCoder.geocode(geoCodeOption);
    }

    /**
     * Shared by every GeoCoder that geocodeAddress creates. A null location hides progress and
     * shows a toast; otherwise latitude and longitude are turned into strings and sent to
     * geoDecode, whose answer arrives on the address LiveData.
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null
                    && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
            DebugLog.logDebug(result.getLocation());
            if(result.getLocation()==null) {
                setProgressVisible(false);
                ToastUtil.showShort(getActivity(),"地址有误，请重新填写");
            }else {
                mViewModel.geoDecode(result.getLocation().latitude + "", result.getLocation().longitude + "");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            if (result != null
                    && result.error != SearchResult.ERRORNO.NO_ERROR) {
               //结果有误
            }
            DebugLog.logDebug(result.getCityCode());
        }
    };

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        // Bindings can be released only once per holder, since a second unbind throws, and the
        // last GeoCoder is destroyed before the view goes away.
        viewHolder.releaseBindings();
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        super.onDestroyView();
    }
}
