/*
 * Binds the bank-account form views for one AuthEntity, keeps that entity, and writes user edits
 * back into it. bindData must run before setupAddressPicker or a submit click, since both write
 * into the stored entity. On submit the three text fields are copied into the entity and checked
 * in turn, and only a fully filled form reaches the listener. release undoes the ButterKnife
 * binding and can run only once per binding.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import rx.functions.Action1;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.view.CityPickerView;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.InputPatternFilter;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

public class AccountAuthViewHolder extends BaseViewHolder {
    Unbinder unbinder;

    @BindView(R.id.account_name_et)
    EditText accountNameEt;
    @BindView(R.id.back_account_et)
    EditText backAccountEt;
    @BindView(R.id.bank_name_et)
    EditText bankNameEt;
    @BindView(R.id.bank_address_tv)
    TextView bankAddressTv;
    @BindView(R.id.auth_submit)
    Button submit;

    /**
     * Same object passed to bindData. checkAndGetEntity and the address picker change it in place,
     * and getAuthEntity returns it.
     */
    private AuthEntity authEntity;
    @BindView(R.id.register_protocol_cb)
    CheckBox registerProtocolCb;
    @BindView(R.id.register_shop_protocol_tv)
    TextView registerShopProtocolTv;

    public AccountAuthViewHolder(View itemView) {
        super(itemView);
        unbinder = ButterKnife.bind(this, itemView);

        // The name and bank-name fields share one filter array: at most 15 characters, plus
        // InputPatternFilter(1). The account-number field gets neither.
        InputPatternFilter inputPatternFilter = new InputPatternFilter(1);
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(15),inputPatternFilter
        };
        accountNameEt.setFilters(filters);
        bankNameEt.setFilters(filters);
    }

    public void bindData(AuthEntity entity){
        authEntity = entity;

        // The cursor is moved only when a name exists, placing it after the prefilled text; a
        // 4-character name puts it at index 4.
        if(!TextUtils.isEmpty(entity.getOpeningUserName())) {
            accountNameEt.setText(entity.getOpeningUserName());
            accountNameEt.setSelection(entity.getOpeningUserName().length());
        }
        backAccountEt.setText(entity.getOpeningAccount());
        bankNameEt.setText(entity.getOpeningBank());
        bankAddressTv.setText(entity.getOpeningAddress());
    }

    public AuthEntity getAuthEntity(){
        return authEntity;
    }

    public void setupAddressPicker(){
        RxUtils.clicks(bankAddressTv).subscribe(o -> {
            CityPickerView cityPickerView = new CityPickerView(getActivity());
            // When the city text already contains the province, the province is left out so it is
            // not repeated. Province P, city P1, region R gives P1R, while province P, city C,
            // region R gives PCR. The shown text is then stored as the opening address.
            cityPickerView.setOnCitySelectListener((province, city, region) -> {
                if (city.contains(province)) {
                    bankAddressTv.setText(city + region);
                } else {
                    bankAddressTv.setText(province + city + region);
                }
                authEntity.setOpeningAddress(bankAddressTv.getText().toString());
            });
        });
    }
    public void setSubmitListener(Action1<AuthEntity> listener){
        // Every click re-reads the fields; a failed check or a null listener simply ends the
        // click.
        RxUtils.clicks(submit).subscribe(o -> {
            AuthEntity authEntity = checkAndGetEntity();
            if (authEntity != null && listener != null) {
                listener.call(authEntity);
            }
        });
    }

    /**
     * Each field is written into the entity before its check, so on failure the earlier fields
     * stay updated. Checks run name, account, then bank; the first empty one shows its toast and
     * returns null. The address is not checked here and is set only through the picker.
     */
    private AuthEntity checkAndGetEntity(){

        authEntity.setOpeningUserName(accountNameEt.getText().toString());
        if (TextUtils.isEmpty(authEntity.getOpeningUserName())) {
            ToastUtil.showShort(accountNameEt.getContext(), "请输入银行开户名");
            return null;
        }

        authEntity.setOpeningAccount(backAccountEt.getText().toString());
        if (TextUtils.isEmpty(authEntity.getOpeningAccount())) {
            ToastUtil.showShort(backAccountEt.getContext(), "请输入身银行账号");
            return null;
        }

        authEntity.setOpeningBank(bankNameEt.getText().toString());
        if (TextUtils.isEmpty(authEntity.getOpeningBank())) {
            ToastUtil.showShort(bankNameEt.getContext(), "请输入开户银行支行名称");
            return null;
        }
        return authEntity;
    }
    public void release(){
        // A second call throws IllegalStateException from the binding, because it clears its
        // target on the first call.
        unbinder.unbind();
    }
}
