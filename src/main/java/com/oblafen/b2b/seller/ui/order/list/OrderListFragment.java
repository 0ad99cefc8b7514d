/*
 * Shows one status tab of the seller's order list, with the status string passed in through
 * newInstance. Scroll-to-end and programmatic refreshes ask OrderViewModel for orders, and
 * LiveData observers either replace or append the adapter data and stop the refresh indicators.
 * Successful cancel and deliver calls trigger a reload. Errors show either a no-network empty view
 * or a toast. On resume, a pending search keyword that the parent OrderManageFragment holds for
 * this tab's type is consumed and starts a reload through lazyLoad, which needs onViewCreated to
 * have built refreshHelper first.
 */
package com.oblafen.b2b.seller.ui.order.list;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.order.OrderButtonEntity;
import com.oblafen.b2b.seller.model.entity.order.OrderEntity;
import com.oblafen.b2b.seller.ui.adapter.OrderAdapter;
import com.oblafen.b2b.seller.ui.order.OrderButtonHelper;
import com.oblafen.b2b.seller.ui.order.OrderManageFragment;
import com.oblafen.b2b.seller.ui.order.OrderViewModel;
import com.oblafen.b2b.seller.ui.order.details.OrderDetailsFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.refresh.SmartRefreshHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * @ClassName: OrderListFragment
 * @Description: 订单列表
 */

public class OrderListFragment extends BaseLazyFragment<OrderViewModel> {

    /**
     * Order status key for this tab; it stays empty until onAttach reads the arguments, and it is
     * also matched against the parent's search keyword keys in onResume.
     */
    private String type = "";

    /**
     * The status is stored under "KEY_TYPE", the same key onAttach reads back, so the value
     * survives fragment re-creation through the arguments bundle.
     */
    public static OrderListFragment newInstance(String type) {
        Bundle args = new Bundle();
        OrderListFragment fragment = new OrderListFragment();
        args.putString("KEY_TYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            type = getArguments().getString("KEY_TYPE");
        }
        // The view model key joins the canonical class name with the status, so type "A" gives
        // "com.oblafen.b2b.seller.ui.order.list.OrderListFragmentA" and each status tab gets its
        // own key.
        initViewModel(OrderViewModel.class, OrderListFragment.class.getCanonicalName() + type, true);
        // The status is set here, before the view exists, so it is already in place when lazyLoad
        // first calls autoRefresh.
        mViewModel.setOrderStatus(type);
    }

    private SmartRefreshHelper refreshHelper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Pull-down refresh is turned off, so refreshes only start from autoRefresh calls in
        // lazyLoad and after a cancel; reaching the end of the list loads the next page
        // automatically.
        refreshHelper = new SmartRefreshHelper();
        refreshHelper.setEnableRefresh(false);
        refreshHelper.initView(view);
        refreshHelper.setEnableLoadMore(true);
        refreshHelper.setAutoLoadMore(true);
        final OrderAdapter adapter = new OrderAdapter();
        refreshHelper.setAdapter(adapter);

        adapter.setCancelCLickListener(cancelClickListener);
        // Tapping a row opens the order details screen, passing the order code under "KEY_ID".
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> {
            OrderEntity order = (OrderEntity) quickAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ID", order.getOrderCode());
            ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getBaseActivity(), OrderDetailsFragment.class);
        });

        // Both listeners pass an empty string to the view model for the first-page and next-page
        // requests.
        refreshHelper.setOnRefreshListener(refreshLayout -> mViewModel.refreshOrders(""));
        refreshHelper.setOnLoadMoreListener(refreshLayout -> mViewModel.loadMoreOrders(""));

        // Full-list result: on an empty list, the empty view is installed before setNewData so the
        // adapter has it to show. Both indicators are finished because either a refresh or a
        // load-more could have led here. The progress overlay is hidden 400 ms later.
        mViewModel.getOrders().observe(getViewLifecycleOwner(), orderEntities -> {
            setHasLoaded(true);
            if (orderEntities.size() == 0) {
                View emptyView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                adapter.setEmptyView(emptyView);
            }

            if (adapter != null) {
                adapter.setNewData(orderEntities);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            refreshHelper.getRootView().postDelayed(() -> {
                setProgressVisible(false);
            },400);
        });

        // A next page is appended to the existing rows rather than replacing them.
        mViewModel.getMoreOrders().observe(getViewLifecycleOwner(), orderEntities -> {

            if (adapter != null) {
                adapter.addData(orderEntities);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        });


        // After a successful cancel, this hides the progress that showCancelConfirmDialog turned
        // on, jumps to the top, and reloads with autoRefresh 400 ms later, so the cancelled order
        // appears with its new state.
        mViewModel.getCancelResult().observe(getViewLifecycleOwner(), empty -> {
            setProgressVisible(false);
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            RecyclerView.LayoutManager layoutManager = refreshHelper.getRecyclerView().getLayoutManager();
            layoutManager.scrollToPosition(0);
            refreshHelper.getRootView().postDelayed(() -> {
                refreshHelper.autoRefresh();
            },400);
        });

        // A delivery result reloads straight through the view model, without scrolling or the
        // refresh animation.
        mViewModel.getDeliverResult().observe(getViewLifecycleOwner(), empty -> {
            setProgressVisible(false);
            mViewModel.refreshOrders("");
        });

        // 异常
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), restErrorInfo -> {
            // The error message is compared with the network-error string text; only that exact
            // message swaps in the no-network image and text, and every other message becomes a
            // toast.
            if (TextUtils.equals(restErrorInfo.message, getString(R.string.text_network_error))) {
                View netErrorView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                AppCompatImageView iv = netErrorView.findViewById(R.id.no_data_iv);
                iv.setImageResource(R.mipmap.ic_no_net_logo);
                TextView tv = netErrorView.findViewById(R.id.no_data_tv);
                tv.setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(netErrorView);
            } else {
                ToastUtil.showShort(getActivity(), restErrorInfo.message);
            }
        });

        // Buttons other than the cancel-style ones are handed to OrderButtonHelper together with
        // this fragment and its view model.
        adapter.setOnButtonClickListener(button -> {
            OrderButtonHelper.handleButtonClick(button,this, mViewModel);
        });

    }

    /**
     * The clicked view carries its order in tag icon1 and its button in tag icon2. "cancel" and
     * "deposit_return" each ask for confirmation with a different hint, the two "deal_with"
     * actions open the details screen, and any other action does nothing.
     */
    View.OnClickListener cancelClickListener = view -> {
        OrderEntity orderInfo = (OrderEntity) view.getTag(R.id.icon1);
        OrderButtonEntity buttonInfo = (OrderButtonEntity) view.getTag(R.id.icon2);
        if (TextUtils.equals(buttonInfo.action, "cancel")) {
            // 取消
            showCancelConfirmDialog(orderInfo, getResources().getString(R.string.text_order_cancel_hint));
        } else if (TextUtils.equals(buttonInfo.action, "deposit_return")) {
            // 预定取消
            showCancelConfirmDialog(orderInfo, getResources().getString(R.string.text_order_presell_cancel_hint));
        }
        else if (TextUtils.equals(buttonInfo.action,"audit_deal_with")
                ||TextUtils.equals(buttonInfo.action,"send_deal_with")){
            //处理
            Bundle bundle = new Bundle();
            bundle.putString("KEY_ID", orderInfo.getOrderCode());
            ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragment(getBaseActivity(), OrderDetailsFragment.class);
        }
    };

    /**
     * Confirming shows progress and requests the cancel; the outcome returns through the
     * getCancelResult observer, or through error, which hides the progress again. Declining only
     * closes the dialog.
     */
    private void showCancelConfirmDialog(OrderEntity orderInfo, String contentStr) {
        DialogUtil.showConfirmDialog(getActivity(), contentStr,
                (dialog, which) -> {
                    dialog.dismiss();
                    setProgressVisible(true);
                    mViewModel.cancelOrder(orderInfo.getOrderCode());
                }, R.string.btn_confirm,
                (dialog, which) -> {
                    dialog.dismiss();
                }, R.string.btn_cancel);
    }

    /**
     * The parent fragment must be an OrderManageFragment, because of the cast. An entry whose key
     * equals this tab's type triggers one reload and is removed through the iterator, which
     * consumes it and avoids a concurrent-modification failure. Entry values are not read here.
     */
    @Override
    public void onResume() {
        super.onResume();
        Map<String,String> searchKeywords = ((OrderManageFragment) getParentFragment()).getSearchKeywords();
        Iterator<Map.Entry<String, String>> itr = searchKeywords.entrySet().iterator();
        Map.Entry<String,String> entry;
        while (itr.hasNext()){
            entry = itr.next();
                if (entry.getKey().equals(type)){
                    lazyLoad();
                    itr.remove();
                }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    /**
     * Stops any running indicators and scrolls to the top, then starts a refresh after 400 ms, but
     * only for a logged-in user. It dereferences refreshHelper, so it must not run before
     * onViewCreated.
     */
    @Override
    public void lazyLoad() {
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        RecyclerView.LayoutManager layoutManager = refreshHelper.getRecyclerView().getLayoutManager();
        layoutManager.scrollToPosition(0);
        if (UserModel.getInstance().isLogin()) {
            refreshHelper.getRootView().postDelayed(() -> {
                refreshHelper.autoRefresh();
            },400);
        }
    }

    @Override
    public void error(String message) {
        // Hides the progress of a failed cancel. refreshHelper is null until onViewCreated has run.
        setProgressVisible(false);
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }
}
