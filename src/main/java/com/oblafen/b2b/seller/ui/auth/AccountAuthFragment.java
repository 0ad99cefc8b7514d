/*
 * Shows the bank-account step of seller authentication. The entity from the host activity's intent
 * is bound into AccountAuthViewHolder. A submit that passes the holder's field checks, with the
 * protocol box ticked, goes to AuthViewModel.saveAuth. A successful save clears the activity stack
 * and opens AuthStatusFragment, while an error response shows its message as a toast; both paths
 * hide the progress shown at submit.
 */
package com.oblafen.b2b.seller.ui.auth;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.user.ProtocolFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ActivityStack;
import com.oblafen.util.RxUtils;
import com.oblafen.util.ToastUtil;

public class AccountAuthFragment extends BaseLazyFragment<AuthViewModel> {
    AccountAuthViewHolder viewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(AuthViewModel.class, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_auth_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewHolder = new AccountAuthViewHolder(view);

        setTitle(R.string.text_account_auth);

        // The key "authoInfoEntity" must match what the launching screen put in the intent. The
        // object goes straight to bindData, which reads its fields and keeps it for later edits.
        AuthEntity authoInfoEntity = (AuthEntity) getActivity().getIntent().getSerializableExtra("authoInfoEntity");

        viewHolder.bindData(authoInfoEntity);
        viewHolder.setupAddressPicker();
        // This runs only after the holder has copied and checked the three text fields. The
        // checkbox test comes next, so an unchecked box shows a toast and nothing is sent.
        viewHolder.setSubmitListener(authEntity -> {
            if (!viewHolder.registerProtocolCb.isChecked()) {
                ToastUtil.showShort(getActivity(),getResources().getString(R.string.text_auth_protocol_selected_msg));
            }else {
                setProgressVisible(true);
                // getAuthEntity returns the same object the holder just filled and passed in as
                // authEntity.
                mViewModel.saveAuth(viewHolder.getAuthEntity());
            }
        });

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and a
        // re-created view registers fresh ones.
        mViewModel.getSubmitLiveData().observe(getViewLifecycleOwner(), o -> {
            setProgressVisible(false);
            ActivityStack.finishAll();
            ActivityIntentBuilder.createBuilder().startFragment(getActivity(), AuthStatusFragment.class);
        });

        // Opens ProtocolFragment with the shop protocol url and page title taken from string
        // resources.
        RxUtils.clicks(viewHolder.registerShopProtocolTv).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_HIS_URL", getResources().getString(R.string.protocol_ven_url));
            bundle.putString("KEY_PAGE_TITLE", getResources().getString(R.string.text_shop_protocol));

            ActivityIntentBuilder.createBuilder()
                    .putExtras(bundle).startFragment(getActivity(), ProtocolFragment.class);
        });

        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), restErrorInfo -> {
            ToastUtil.showShort(getActivity(),restErrorInfo.message);
            setProgressVisible(false);
        });
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        // Releasing the holder drops its view references before the base class tears the view
        // down; a new holder is built in the next onViewCreated.
        viewHolder.release();
        super.onDestroyView();
    }
}
