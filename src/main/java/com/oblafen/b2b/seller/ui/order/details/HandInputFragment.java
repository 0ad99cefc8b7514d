/*
 * Lets the user type a code by hand and submits it to the shared OrderViewModel for a self-check
 * lookup. The view model is created in onAttach so that onViewCreated can observe its error and
 * result streams. A click with text shows progress and sends the request. An error or any result
 * hides the progress again. A non-null order opens the order details screen in check mode with
 * that order's code and then finishes the hosting activity.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.order.OrderViewModel;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ToastUtil;

public class HandInputFragment extends BaseLazyFragment<OrderViewModel> {
    @BindView(R.id.self_check_edit)
    EditText selfCheckEdit;
    Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onViewCreated, because the observers registered there dereference
        // mViewModel.
        initViewModel(OrderViewModel.class, false, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hand_input_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Hiding the progress here lets the user correct the code and try again after a failed
        // lookup.
        mViewModel.getErrorLiveData().observe(this, errorInfo -> {
            ToastUtil.showShort(getActivity(), errorInfo.message);
            setProgressVisible(false);
        });

        mViewModel.getSelfCheckHandResult().observe(this, orderEntity -> {
            setProgressVisible(false);
            // A null result only hides the progress, so the user stays on this screen.
            if (null != orderEntity) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_TYPE", "CHECK");
                bundle.putString("KEY_ID", orderEntity.getOrderCode());
                ActivityIntentBuilder.createBuilder().putExtras(bundle)
                        .startFragment(getActivity(), OrderDetailsFragment.class);

                // Finishing after starting the details screen means back navigation does not
                // return to this input screen.
                getActivity().finish();
            }

        });

    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding a second time throws, because the binding clears its target on the first call.
        unbinder.unbind();
    }

    @OnClick(R.id.self_check_btn)
    public void onViewClicked() {
        String queryCode = selfCheckEdit.getText().toString();
        // TextUtils.isEmpty rejects only a zero-length string, so a code made only of spaces is
        // still sent.
        if (TextUtils.isEmpty(queryCode)) {
            ToastUtil.showShort(getActivity(), getResources().getString(R.string.text_input_take_code));
        } else {
            setProgressVisible(true);
            mViewModel.selfCheckByHand(queryCode);
        }
    }
}
