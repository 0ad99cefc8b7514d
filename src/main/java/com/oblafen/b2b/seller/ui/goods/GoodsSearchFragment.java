/*
 * Searches the vendor's goods by the text in the search box and lists the results with paging.
 * Pull-to-refresh and load-more both read the current text and ask GoodsViewModel to load; its
 * LiveData results replace or append the adapter rows. Rows whose sale status is "违规下架" are left
 * out. A row's edit button opens UploadGoodsFragment for a result, and its sale button confirms,
 * then publishes or withdraws the item. A status change, an OK edit result or the search button
 * all go through refreshData, which scrolls to the top and starts a refresh.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.adapter.GoodsAdapter;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.ClearEditText;
import com.oblafen.widget.refresh.SmartRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsSearchFragment extends BaseLazyFragment<GoodsViewModel> {
    @BindView(R.id.edit_search)
    ClearEditText editSearch;
    Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private SmartRefreshHelper refresher;
    private GoodsAdapter adapter;
    /**
     * Tags the edit-page launch; onActivityResult refreshes only for this code.
     */
    private final int requestCode = 999;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates mViewModel at attach time, so it already exists when onViewCreated registers the
        // listeners and observers.
        initViewModel(GoodsViewModel.class, false, true);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        mAppBarLayout.setVisibility(View.GONE);
        refresher = new SmartRefreshHelper();
        // Load-more is enabled but fires only on an explicit pull, not automatically near the list
        // end.
        refresher.setAutoLoadMore(false);
        refresher.setRefreshLayout(refreshLayout);
        refresher.setEnableRefresh(true);
        refresher.setEnableLoadMore(true);
        adapter = new GoodsAdapter();
        adapter.setEditOnclickListener(editClickListener);
        adapter.setSaleClickListener(saleClickListener);
        refresher.setAdapter(adapter);
        // The search text is read when each callback fires, so every refresh or page load uses
        // whatever is currently typed.
        refresher.setOnRefreshListener(refreshLayout -> mViewModel.loadGoodsList(editSearch.getText().toString()));
        refresher.setOnLoadMoreListener(refreshLayout -> mViewModel.loadMoreGoods(editSearch.getText().toString()));

        mViewModel.goodsLiveData.observe(getViewLifecycleOwner(), entities -> {
            // The empty view is installed only when the server list itself is empty; the filter
            // below runs afterwards.
            if (entities.size() == 0) {
                View emptyView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                adapter.setEmptyView(emptyView);
            }
            List<GoodsEntity> filterEntities = new ArrayList<>();
            for (GoodsEntity entity : entities) {
                if (TextUtils.equals(entity.getSaleStatus(), "违规下架")) {
                    //违规下架的商品不显示

                } else {
                    filterEntities.add(entity);
                }
            }
            if (adapter != null) {
                adapter.setNewData(filterEntities);
            }
            // Both indicators are ended whichever action started the load, since refresh and
            // load-more share this result path.
            refresher.finishRefresh();
            refresher.finishLoadMore();
            // The progress overlay set on a status change is hidden 400 ms after the list arrives.
            refresher.getRefreshLayout().postDelayed(() -> setProgressVisible(false), 400L);
            dismissKeyboard();
        });

        // Appends the next page without touching the empty view; the same status filter applies as
        // for the first page.
        mViewModel.getMoreGoodsLiveData().observe(getViewLifecycleOwner(), entities -> {
            List<GoodsEntity> filterEntities = new ArrayList<>();
            for (GoodsEntity entity : entities) {
                if (TextUtils.equals(entity.getSaleStatus(), "违规下架")) {
                    //违规下架的商品不显示

                } else {
                    filterEntities.add(entity);
                }
            }
            if (adapter != null) {
                adapter.addData(filterEntities);
            }
            refresher.finishRefresh();
            refresher.finishLoadMore();
        });


        // The posted value is ignored; any publish or withdraw success reloads from page 1.
        mViewModel.getStatusChangedLiveData().observe(getViewLifecycleOwner(), value -> refreshData());


        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), errorInfo -> {
            setProgressVisible(false);
            // A network failure is recognised only by an exact match of the message with the
            // network-error string. It swaps in a no-network placeholder as the empty view; any
            // other message is shown as a toast.
            if (TextUtils.equals(errorInfo.message, getString(R.string.text_network_error))) {
                //网络错误
                View errorView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                AppCompatImageView imageView = errorView.findViewById(R.id.no_data_iv);
                imageView.setImageResource(R.mipmap.ic_no_net_logo);
                TextView textView = errorView.findViewById(R.id.no_data_tv);
                textView.setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(errorView);
            } else {
                ToastUtil.showShort(getActivity(), errorInfo.message);
            }
        });

    }

    /**
     * Stops any running indicator and scrolls to the top, then asks the helper to auto-refresh
     * after 400 ms; the search button uses this path too.
     */
    private void refreshData() {
        refresher.finishRefresh();
        refresher.finishLoadMore();
        refresher.getRecyclerView().getLayoutManager().scrollToPosition(0);
        refresher.getRefreshLayout().postDelayed(() -> refresher.autoRefresh(), 400L);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_goods_layout;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void error(String errorInfo) {
        // Null check because error can be reported before onViewCreated has created the helper.
        if (refresher != null) {
            refresher.finishRefresh();
            refresher.finishLoadMore();
        }
    }

    View.OnClickListener editClickListener = view -> {
        // goto edit page
        GoodsEntity entity = (GoodsEntity) view.getTag();
        Bundle bundle = new Bundle();
        // The adapter sets each row's GoodsEntity as the clicked view's tag; its id and product
        // code go to the edit page under KEY_ID and KEY_CODE.
        bundle.putString("KEY_ID", entity.getId());
        bundle.putString("KEY_CODE", entity.getProductCode());
        ActivityIntentBuilder.createBuilder()
                .putExtras(bundle)
                .startFragmentForResult(getActivity(), UploadGoodsFragment.class, requestCode);
    };


    View.OnClickListener saleClickListener = view -> {
        // modify the status
        final GoodsEntity entity = (GoodsEntity) view.getTag();
        // An item whose status equals the on-sale string is offered withdrawal; any other status,
        // including null, is offered publishing. The confirm message is chosen the same way.
        String msg = TextUtils.equals(entity.getSaleStatus(), getResources().getString(R.string.text_goods_on_sale)) ? getResources().getString(R.string.text_goods_off_sale_msg) : getResources().getString(R.string.text_goods_on_sale_msg);

        DialogUtil.showConfirmDialog(view.getContext(), msg, (dialog, which) -> {
            dialog.dismiss();
            setProgressVisible(true);
            // The status is checked again inside the dialog callback, so the request matches the
            // message the user confirmed. The empty first argument is what the view model later
            // posts on success.
            if (TextUtils.equals(entity.getSaleStatus(), getResources().getString(R.string.text_goods_on_sale))) {
                //下架
                mViewModel.soldOutGoods("", entity.getId(), entity.getProductCode());
            } else {
                //上架
                mViewModel.putAwayGoods("", entity.getId(), entity.getProductCode());
            }
        }, R.string.btn_confirm, (dialog, which) -> dialog.dismiss(), R.string.btn_cancel);
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.goods_search_tv, R.id.goods_search_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_search_tv:
                // Searching refreshes rather than calling loadGoodsList directly, so the refresh
                // indicator and scroll-to-top behave the same as a pull.
                refreshData();
                break;
            case R.id.goods_search_back_iv:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from this fragment's own edit launch (code 999) reloads the
        // list.
        if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
            refreshData();
        }
    }
}
