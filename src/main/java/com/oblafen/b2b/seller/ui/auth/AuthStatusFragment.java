/*
 * Shows the seller's authentication status. On view creation it asks AuthViewModel for the stored
 * status and fills the purchase and store rows from the result. A null result counts as nothing
 * submitted and offers the apply button; PASS and WAITING_AUDIT show the store details; REJECT
 * shows the reason and the apply button. The apply button opens BasicAuthFragment with the loaded
 * entity, and the right-side title text logs the user out and returns to the login screen. The
 * static register-type map is built before the status loads because showStoreInfo reads it.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ActivityStack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuthStatusFragment extends BaseLazyFragment<AuthViewModel> {

    Unbinder unbinder;

    @BindView(R.id.apply_buy_store_btn)
    Button applyBuyStoreBtn;
    @BindView(R.id.auth_purchase_status_tv)
    TextView authPurchaseStatusTv;
    @BindView(R.id.auth_purchase_resource_ll)
    LinearLayout authPurchaseResourceLl;
    @BindView(R.id.auth_open_shop_status_tv)
    TextView authOpenShopStatusTv;
    @BindView(R.id.auth_open_shop_resource_ll)
    LinearLayout authOpenShopResourceLl;
    @BindView(R.id.store_type_tv)
    TextView storeTypeTv;
    @BindView(R.id.store_business_type_tv)
    TextView storeBusinessTypeTv;
    @BindView(R.id.store_address_tv)
    TextView storeAddressTv;
    @BindView(R.id.store_name_tv)
    TextView storeNameTv;
    @BindView(R.id.store_shopkeeper_tv)
    TextView storeShopkeeperTv;
    @BindView(R.id.store_add_tv)
    TextView storeAddTv;
    @BindView(R.id.auth_info_ll)
    LinearLayout authInfoLl;
    @BindView(R.id.auth_reject_reasons_tv)
    TextView authRejectReasonsTv;
    @BindView(R.id.auth_reject_reasons_ll)
    LinearLayout authRejectReasonsLl;

    /**
     * Holds the last non-null status entity. It stays null when nothing was submitted, and
     * onViewClicked passes it on as is.
     */
    private AuthEntity authEntity;
    /**
     * Static and rebuilt on every view creation of this screen and of BasicAuthFragment.
     */
    public static Map<String,String> registerTypeNames;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_auth_status_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(AuthViewModel.class,false,false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);

        setTitle(R.string.text_auth_title);

        // Must run before the status arrives, since showStoreInfo loops over this map.
        initRegisterTypeNames(getResources());

        // The observer is attached after the request starts. LiveData hands a new observer the
        // latest posted value, so a response that arrives first is still shown.
        mViewModel.loadAuthStatus();
        setProgressVisible(true);

        mViewModel.getAuthLiveData().observe(getViewLifecycleOwner(), entity -> {
            setProgressVisible(false);

            String authPurchaseStr = getResources().getString(R.string.text_auth_buy);
            String OpenShopStr = getResources().getString(R.string.text_auth_store);
            // A null here comes from loadAuthStatus posting the response data without checking
            // isOk.
            if(entity == null){
                authPurchaseStatusTv.setText(authPurchaseStr + getResources().getString(R.string.text_buy_not_submit));
                authOpenShopStatusTv.setText(OpenShopStr + getResources().getString(R.string.text_buy_not_submit));
                authPurchaseResourceLl.setVisibility(View.VISIBLE);
                authOpenShopResourceLl.setVisibility(View.VISIBLE);
                applyBuyStoreBtn.setVisibility(View.VISIBLE);

                setRightText("切换账号");
                return;
            }
            authEntity = entity;

            // Status strings are compared exactly. Any other value only hides progress and stores
            // the entity. PASS is the one branch that leaves the right-side text unset.
            if(TextUtils.equals(entity.getAuditStatus(), "PASS")){
                authPurchaseStatusTv.setText(authPurchaseStr + getResources().getString(R.string.text_buy_pass));
                authOpenShopStatusTv.setText(OpenShopStr + getResources().getString(R.string.text_buy_pass));
                showStoreInfo(entity);
            }else if(TextUtils.equals(entity.getAuditStatus(), "WAITING_AUDIT")){
                authPurchaseStatusTv.setText(authPurchaseStr + getResources().getString(R.string.text_buy_waiting_audit));
                authOpenShopStatusTv.setText(OpenShopStr + getResources().getString(R.string.text_buy_waiting_audit));
                showStoreInfo(entity);

                setRightText("切换账号");

            }else if(TextUtils.equals(entity.getAuditStatus(), "REJECT")){
                authPurchaseStatusTv.setText(authPurchaseStr + getResources().getString(R.string.text_buy_reject));
                authOpenShopStatusTv.setText(OpenShopStr + getResources().getString(R.string.text_buy_reject));
                applyBuyStoreBtn.setVisibility(View.VISIBLE);
                authRejectReasonsLl.setVisibility(View.VISIBLE);
                authRejectReasonsTv.setText(entity.getRemark());

                setRightText("切换账号");
            }
        });

        // Logout runs first, so the login screen starts with the user signed out.
        setRightTextClick((v)->{
            UserModel.getInstance().loginOut();
            ActivityStack.finishAll();
            LoginActivity.launch(getActivity());
        });

    }

    /**
     * Also called by BasicAuthFragment, which may be shown without this screen (restored after
     * the process was ended).
     */
    static void initRegisterTypeNames(Resources resources) {
        // The two arrays are paired by index: values[i] becomes the key and names[i] its display
        // text. Each call replaces the map with a new one.
        String[] names = resources.getStringArray(R.array.array_store_type);
        String[] values = resources.getStringArray(R.array.array_store_type_key);

        registerTypeNames = new HashMap<>();
        for (int i=0; i<values.length; i++){
            registerTypeNames.put(values[i],names[i]);
        }
    }

    /**
     * Types are joined with commas, so ["A","B","C"] gives "A,B,C". An empty first entry is
     * skipped without a comma, so ["","B"] gives "B". A null list leaves the business-type text as
     * it was.
     */
    private void showStoreInfo(AuthEntity entity){
        String businessCategory="";
        List<String> businessTypes = entity.getVendorBusinessCategory();
        if(businessTypes != null){
            for (int i=0;i<businessTypes.size();i++){
                if(TextUtils.isEmpty(businessCategory)){
                    businessCategory = businessTypes.get(i);
                }else {
                    businessCategory = businessCategory + "," + businessTypes.get(i);
                }
            }
            storeBusinessTypeTv.setText(businessCategory);
        }
        // String concatenation renders any null part as the text null.
        storeAddTv.setText(entity.getProvinceName() +entity.getCityName()+entity.getAreaName());
        storeAddressTv.setText(""+entity.getCompanyAddress());
        storeNameTv.setText(""+entity.getVendorName());
        storeShopkeeperTv.setText(entity.getOwnerRealname());

        // A linear search over the map by key. With no matching key the store type text is left
        // unchanged.
        for (Map.Entry<String, String> entry : registerTypeNames.entrySet()) {
            if(TextUtils.equals(entry.getKey(), entity.getVendorRegisterType())){
                storeTypeTv.setText(entry.getValue());
                break;
            }
        }
        authInfoLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound views and the apply button's click listener; a second call
        // would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.apply_buy_store_btn)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // authEntity is null when no status was submitted, so BasicAuthFragment may receive a null
        // KEY_INFO.
        bundle.putSerializable("KEY_INFO", authEntity);

        ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getActivity(), BasicAuthFragment.class);
    }

}
