/*
 * Searches the vendor's orders for the typed keyword and shows them in a list that can be
 * refreshed and paged, backed by OrderViewModel. Refresh and load-more gestures read the search
 * box and call refreshOrders or loadMoreOrders. The orders LiveData replaces the list, moreOrders
 * appends to it, and both end the refresh indicators. The order button listener either asks to
 * confirm a cancel, and a successful cancel reloads the list, or opens OrderDetailsFragment.
 * Errors show a no-network empty view or a toast.
 */
package com.oblafen.b2b.seller.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.entity.order.OrderButtonEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.ui.adapter.OrderAdapter;
import com.oblafen.b2b.seller.ui.order.details.OrderDetailsFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.ClearEditText;
import com.oblafen.widget.refresh.SmartRefreshHelper;

public class OrderSearchFragment extends BaseLazyFragment<OrderViewModel> {

    @BindView(R.id.edit_search)
    ClearEditText editSearch;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;

    private SmartRefreshHelper refreshHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs in onAttach so that mViewModel exists before onViewCreated registers its
        // observers and listeners.
        initViewModel(OrderViewModel.class, false, true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_search_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void error(String message) {
        // May run before the view exists, hence the null check. It ends both refresh states so the
        // list does not keep spinning after a failure, and hides the progress of a failed cancel.
        setProgressVisible(false);
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mAppBarLayout.setVisibility(View.GONE);
        refreshHelper = new SmartRefreshHelper();
        refreshHelper.setAutoLoadMore(false);
        refreshHelper.setRefreshLayout(refreshLayout);
        refreshHelper.setEnableRefresh(true);
        refreshHelper.setEnableLoadMore(true);
        OrderAdapter adapter = new OrderAdapter();
        refreshHelper.setAdapter(adapter);
        adapter.setCancelCLickListener(orderButtonClickListener);
        adapter.setOnItemClickListener((baseQuickAdapter, itemView, i) -> {
            // The row's OrderEntity supplies the order code, which reaches the details screen as
            // KEY_ID.
            OrderEntity order = (OrderEntity) baseQuickAdapter.getItem(i);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ID", order.getOrderCode());
            ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getActivity(), OrderDetailsFragment.class);
        });

        // Both listeners read the search text at the moment of the gesture, so editing the text
        // and then pulling to refresh searches for the new word. Load-more continues from the view
        // model's page counter.
        refreshHelper.setOnRefreshListener(layout -> mViewModel.refreshOrders(editSearch.getText().toString()));
        refreshHelper.setOnLoadMoreListener(layout -> mViewModel.loadMoreOrders(editSearch.getText().toString()));

        // A refresh result with zero orders installs the empty-order view before setNewData. The
        // progress indicator is hidden 400 ms later, and this also ends the progress shown by a
        // confirmed cancel once the reload arrives.
        mViewModel.getOrders().observe(this, ordersList -> {
            setHasLoaded(true);
            if (ordersList.size() == 0) {
                adapter.setEmptyView(View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null));
            }
            if (adapter != null) {
                adapter.setNewData(ordersList);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            refreshHelper.getRefreshLayout().postDelayed(() -> setProgressVisible(false), 400L);
            dismissKeyboard();
        });
        // A load-more result is appended to the rows already shown, and an empty page adds
        // nothing.
        mViewModel.getMoreOrders().observe(this, moreOrdersList -> {
            if (adapter != null) {
                adapter.addData(moreOrdersList);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        });
        // Any successful cancel reloads the list from the top, whatever payload it carries.
        mViewModel.getCancelResult().observe(this, o -> refreshList());
        adapter.setOnButtonClickListener(v -> OrderButtonHelper.handleButtonClick(v, OrderSearchFragment.this, mViewModel));

        // A network error is recognised only when the message equals R.string.text_network_error.
        // In that case the empty view shows the no-network image and text; any other message is
        // shown as a toast.
        mViewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            if (TextUtils.equals(restErrorInfo.message, getString(R.string.text_network_error))) {
                View netErrorView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                AppCompatImageView imageView = netErrorView.findViewById(R.id.no_data_iv);
                imageView.setImageResource(R.mipmap.ic_no_net_logo);
                TextView tv = netErrorView.findViewById(R.id.no_data_tv);
                tv.setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(netErrorView);
            } else {
                ToastUtil.showShort(getActivity(), restErrorInfo.message);
            }
        });
    }

    /**
     * 订单按钮点击事件
     */
    View.OnClickListener orderButtonClickListener = v -> {
        // The adapter must set both tags on the button view. cancel and deposit_return differ only
        // in the confirmation text, and both end in cancelOrder. The two deal_with actions open
        // the details screen, and any other action does nothing.
        OrderEntity order = (OrderEntity) v.getTag(R.id.icon1);
        OrderButtonEntity buttonEntity = (OrderButtonEntity) v.getTag(R.id.icon2);
        if (TextUtils.equals(buttonEntity.action, "cancel")) {
            showCancelConfirm(order, getResources().getString(R.string.text_order_cancel_hint));
        } else if (TextUtils.equals(buttonEntity.action, "deposit_return")) {
            showCancelConfirm(order, getResources().getString(R.string.text_order_presell_cancel_hint));
        } else if (TextUtils.equals(buttonEntity.action, "audit_deal_with") ||
                TextUtils.equals(buttonEntity.action, "send_deal_with")) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ID", order.getOrderCode());
            ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getBaseActivity(), OrderDetailsFragment.class);
        }
    };

    /**
     * 刷新订单列表
     */
    private void refreshList() {
        // Stops any running refresh or load-more and scrolls to the top. After 400 ms it asks the
        // helper for an automatic refresh. Both the search button and a successful cancel use
        // this.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        refreshHelper.getRecyclerView().getLayoutManager().scrollToPosition(0);
        refreshHelper.getRefreshLayout().postDelayed(() -> refreshHelper.autoRefresh(),
                400L);
    }

    @OnClick({R.id.order_search_back_iv, R.id.order_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_search_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.order_search_tv:
                refreshList();
                break;
            default:
                break;
        }
    }

    /**
     * 显示取消订单弹窗
     */
    private void showCancelConfirm(OrderEntity order, String text) {
        // The positive button cancels by the order's code, and the negative button only closes the
        // dialog.
        DialogUtil.showConfirmDialog(getActivity(),
                text,
                (dialog, which) -> {
                    dialog.dismiss();
                    // The progress indicator stays visible until the orders observer hides it
                    // after the list reloads, or error() on a failure.
                    setProgressVisible(true);
                    mViewModel.cancelOrder(order.getOrderCode());
                },
                R.string.btn_confirm,
                (dialog, which) -> dialog.dismiss(),
                R.string.btn_cancel
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
