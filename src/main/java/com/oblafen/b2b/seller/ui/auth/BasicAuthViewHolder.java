/*
 * Holds the views of the basic authentication form together with one AuthEntity that both this
 * holder and BasicAuthFragment write into. fillForm copies a saved entity into the fields, the
 * store type picker and business type dialog update labels and the entity, and collectAuthEntity
 * reads the fields back in a fixed order, returning null after a toast at the first failed check.
 * AuthStatusFragment.registerTypeNames translates register type keys to display names in fillForm
 * and back again in collectAuthEntity.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.OptionsPickerView;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.widget.BusinessTypeDialog;
import com.oblafen.base.BaseFragment;
import com.oblafen.base.BaseViewHolder;
import com.oblafen.util.InputPatternFilter;
import com.oblafen.util.ListUtils;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class BasicAuthViewHolder extends BaseViewHolder {
    /**
     * Created by the first getAuthEntity call or replaced by fillForm; collectAuthEntity reads the
     * field directly, so one of those must run before it, as the fragment does by calling
     * getAuthEntity first.
     */
    private AuthEntity authEntity;

    @BindView(R.id.basic_store_type_tv)
    TextView basicStoreTypeTv;
    @BindView(R.id.basic_store_sell_type_tv)
    TextView basicStoreSellTypeTv;
    @BindView(R.id.basic_store_add_tv)
    TextView basicStoreAddTv;
    @BindView(R.id.basic_store_sales_area_tv)
    TextView salesAreaTv;
    @BindView(R.id.basic_store_name_et)
    EditText basicStoreNameEt;
    @BindView(R.id.basic_store_shopkeeper_et)
    EditText basicStoreShopkeeperEt;
    @BindView(R.id.basic_store_address_et)
    EditText basicStoreAddressEt;
    @BindView(R.id.basic_auth_next_btn)
    Button basicAuthNextBtn;

    Unbinder unbinder;

    private BusinessTypeDialog businessTypeDialog;

    public BasicAuthViewHolder(View itemView) {
        super(itemView);
        // Binding must come first, since every view field is null until ButterKnife.bind fills it.
        unbinder = ButterKnife.bind(this, itemView);
        InputPatternFilter inputPatternFilter = new InputPatternFilter(1);
        // The shopkeeper name is capped at five characters here, and collectAuthEntity requires at
        // least two, so accepted names are two to five characters long.
        basicStoreShopkeeperEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5), inputPatternFilter});
        businessTypeDialog = new BusinessTypeDialog(getActivity());
        // A choice from the dialog stores the server value in the entity and shows its name;
        // collectAuthEntity rejects the form while that list is null or empty.
        businessTypeDialog.setOnSelectedListener((typeForServer, typeName) -> {
            getAuthEntity().setVendorBusinessCategory(typeForServer);
            basicStoreSellTypeTv.setText(typeName);
        });
    }

    public AuthEntity getAuthEntity() {
        if (authEntity == null) {
            authEntity = new AuthEntity();
        }
        return authEntity;
    }

    /**
     * A null entity leaves the form untouched. Otherwise the entity is kept by reference, so later
     * edits and collectAuthEntity write into the caller's object.
     */
    public void fillForm(AuthEntity entity) {
        if (entity == null) {
            //没有填写认证信息过
            return;
        }
        this.authEntity = entity;
        // Linear search for the entry whose key matches the register type; with no match the label
        // keeps its text.
        for (Map.Entry<String, String> entry: AuthStatusFragment.registerTypeNames.entrySet()) {
            if (TextUtils.equals(entry.getKey(), entity.getVendorRegisterType())) {
                basicStoreTypeTv.setText(entry.getValue());
                break;
            }
        }
        //所在区域
        List<String> areaList = ListUtils.newArrayListOf(getActivity().getResources().getStringArray(R.array.array_store_area));
        //主营商品
        String[] goodsKeyStr = getActivity().getResources().getStringArray(R.array.array_goods_type_key);
        // The label set by this loop is overwritten below whenever the entity carries a business
        // category list.
        for (int i = 0; i < goodsKeyStr.length; i++) {
            if (TextUtils.equals(goodsKeyStr[i], entity.getVendorArea())){
                basicStoreSellTypeTv.setText(areaList.get(i));
                break;
            }
        }
        //地址
        basicStoreAddTv.setText(entity.getProvinceName() + entity.getCityName() + entity.getAreaName());
        basicStoreAddressEt.setText(entity.getCompanyAddress());
        // Puts the cursor after the restored detail address.
        basicStoreAddressEt.setSelection(entity.getCompanyAddress().length());
        //店铺名称
        basicStoreNameEt.setText(entity.getVendorName());
        //姓名
        basicStoreShopkeeperEt.setText(entity.getOwnerRealname());
        //销售区域
        salesAreaTv.setText(entity.getAreaName());

        // The category list is joined with commas, for example [a, b] gives a,b; a leading empty
        // string is dropped, so [, b] gives b, and an empty list clears the label.
        String businessCategory = "";
        //营业类型
        List<String> businessCategoryList = entity.getVendorBusinessCategory();
        if (null != businessCategoryList) {
            for (int i = 0; i < businessCategoryList.size(); i++) {
                if (TextUtils.isEmpty(businessCategory)) {
                    businessCategory = businessCategoryList.get(i);
                } else {
                    businessCategory = businessCategory + "," + businessCategoryList.get(i);
                }
            }
            basicStoreSellTypeTv.setText(businessCategory);
        }
        // getAuthEntity now returns the entity just stored, so its sales area becomes its area
        // name.
        getAuthEntity().setSalesArea(entity.getAreaName());
    }

    public void bindStoreTypeClick(BaseFragment fragment) {
        // The picker only changes the label; the register type key is looked up from that label
        // later, in collectAuthEntity.
        RxUtils.clicks(basicStoreTypeTv).subscribe(o -> {
            fragment.dismissKeyboard();
            //选择店铺类型
            List<String> options1Items = ListUtils.newArrayListOf(getActivity().getResources().getStringArray(R.array.array_store_type));
            OptionsPickerView pvOptionsType = new OptionsPickerView.Builder(basicStoreTypeTv.getContext(), (options1, option2, options3, v) -> {
                //返回的分别是三个级别的选中位置
                String trxt = options1Items.get(options1);
                basicStoreTypeTv.setText(trxt);
            })
                    .setTitleText(basicStoreTypeTv.getContext().getResources().getString(R.string.text_select_store_type))//标题
                    .setSubmitColor(getActivity().getResources().getColor(R.color.base_color))
                    .setCancelColor(getActivity().getResources().getColor(R.color.base_color))
                    .build();
            pvOptionsType.setPicker(options1Items);
            pvOptionsType.show();
        });
    }

    public void bindSellTypeClick(BaseFragment fragment) {
        RxUtils.clicks(basicStoreSellTypeTv).subscribe(o -> {
            fragment.dismissKeyboard();
            // Shows the dialog made in the constructor, whose listener updates the entity.
            if (businessTypeDialog != null) {
                businessTypeDialog.show();
            }
        });
    }

    /**
     * 表单验证
     */
    public AuthEntity collectAuthEntity() {
        // Maps the label back to its register type key; a label not found in the map leaves the
        // entity's earlier key as it was.
        String trxt = basicStoreTypeTv.getText().toString();
        if (!TextUtils.isEmpty(trxt)) {
            for (Map.Entry<String, String> entry: AuthStatusFragment.registerTypeNames.entrySet()) {
                if (TextUtils.equals(entry.getValue(), trxt)) {
                    authEntity.setVendorRegisterType(entry.getKey());
                    break;
                }
            }
        } else {
            ToastUtil.showShort(basicStoreTypeTv.getContext(), "请选择主体类型");
            return null;
        }

        if (authEntity.getVendorBusinessCategory() == null || authEntity.getVendorBusinessCategory().size() == 0) {
            ToastUtil.showShort(basicStoreSellTypeTv.getContext(), "请选择主营品类");
            return null;
        }

        if (TextUtils.isEmpty(basicStoreAddTv.getText())) {
            ToastUtil.showShort(basicStoreAddTv.getContext(), "请选择所在区域");
            return null;
        }
        trxt = basicStoreAddressEt.getText().toString();
        // The detail address, and below it the store and owner names, are stored before being
        // checked, so a rejected pass still updates the entity.
        authEntity.setCompanyAddress(trxt);
        if (TextUtils.isEmpty(trxt)) {
            ToastUtil.showShort(basicStoreAddTv.getContext(), "请输入详细地址");
            return null;
        }

        trxt = basicStoreNameEt.getText().toString();
        authEntity.setVendorName(trxt);
        if (TextUtils.isEmpty(authEntity.getVendorName())) {
            ToastUtil.showShort(basicStoreNameEt.getContext(), "请输入店铺名称");
            return null;
        } else if (authEntity.getVendorName().length() < 2) {
            ToastUtil.showShort(basicStoreNameEt.getContext(), "店铺名至少两个字");
            return null;
        }

        authEntity.setOwnerRealname(basicStoreShopkeeperEt.getText().toString());
        if (TextUtils.isEmpty(authEntity.getOwnerRealname())) {
            ToastUtil.showShort(basicStoreShopkeeperEt.getContext(), "请输入店主姓名");
            return null;
        } else if (authEntity.getOwnerRealname().length() < 2) {
            ToastUtil.showShort(basicStoreShopkeeperEt.getContext(), "姓名至少两个字");
            return null;
        }
        return authEntity;
    }

    /**
     * May run once; unbind throws IllegalStateException if called again, and afterwards every
     * bound view field is null.
     */
    public void releaseBindings() {
        unbinder.unbind();
    }
}
