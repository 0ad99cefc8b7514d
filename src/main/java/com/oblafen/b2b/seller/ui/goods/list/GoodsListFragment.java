/*
 * Shows one goods status as a pull-to-refresh, load-more list and lets the seller edit an item or
 * toggle whether it is on sale. onAttach reads the status type and prepares the view model, and
 * onViewCreated wires the refresh helper, the adapter and four observers that receive every
 * result. Refreshes deliver a first page that replaces the list, while load-more pages append, and
 * both drop items with one fixed sale status. A status-change event matching this type reloads
 * every loaded fragment in the same manager, and a successful edit result reloads this one.
 */
package com.oblafen.b2b.seller.ui.goods.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.adapter.GoodsAdapter;
import com.oblafen.b2b.seller.ui.goods.GoodsViewModel;
import com.oblafen.b2b.seller.ui.goods.UploadGoodsFragment;
import com.oblafen.b2b.seller.ui.order.list.OrderListFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ToastUtil;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.widget.refresh.SmartRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class GoodsListFragment extends BaseLazyFragment<GoodsViewModel> {
    private SmartRefreshHelper refreshHelper;
    private GoodsAdapter adapter;
    private String goodsType;
    /**
     * Matched in onActivityResult to recognise the result of the edit screen started by
     * editClickListener.
     */
    private final int requestCode = 999;

    /**
     * 创建fragment
     */
    public static GoodsListFragment newInstance(String goodsType) {
        // The type is stored under KEY_TYPE and read unchecked in onAttach, so instances must be
        // created here for getArguments to be non-null.
        Bundle args = new Bundle();
        GoodsListFragment fragment = new GoodsListFragment();
        args.putString("KEY_TYPE", goodsType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        goodsType = getArguments().getString("KEY_TYPE");
        // The key joins a class name with goodsType, so it differs for each goods type.
        initViewModel(GoodsViewModel.class, OrderListFragment.class.getCanonicalName() + goodsType, true);
        mViewModel.setStatusFilter(goodsType);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshHelper = new SmartRefreshHelper();
        refreshHelper.setEnableOverScroll(false);
        refreshHelper.initView(view);
        refreshHelper.setEnableRefresh(true);
        refreshHelper.setEnableLoadMore(true);
        adapter = new GoodsAdapter();
        adapter.setEditOnclickListener(editClickListener);
        adapter.setSaleClickListener(saleClickListener);
        refreshHelper.setAdapter(adapter);
        // Refresh results arrive through getGoodsLiveData, load-more results through
        // getMoreGoodsLiveData; both calls pass an empty string.
        refreshHelper.setOnRefreshListener(refreshLayout -> {
            mViewModel.loadGoodsList("");
        });
        refreshHelper.setOnLoadMoreListener(refreshLayout -> {
            mViewModel.loadMoreGoods("");
        });
        mViewModel.getGoodsLiveData().observe(getViewLifecycleOwner(), goodsEntityList -> {
            // Marks this fragment loaded so the status-change observer below will reload it.
            setHasLoaded(true);
            // Checked on the unfiltered list; for example a page of two items both carrying the
            // filtered status still skips this branch and shows an empty list without the empty
            // view.
            if (goodsEntityList.size() == 0) {
                adapter.setEmptyView(View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null));
            }
            List<GoodsEntity> visibleGoods = new ArrayList<>();
            for (GoodsEntity goodsEntity : goodsEntityList) {
                if (!TextUtils.equals(goodsEntity.getSaleStatus(), "违规下架")) {
                    visibleGoods.add(goodsEntity);
                }
            }
            if (adapter != null) {
                adapter.setNewData(visibleGoods);
            }
            // Both are finished because either a refresh or a load-more may be in progress when
            // results arrive.
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            // Hides the progress started by saleClickListener 400 ms after the data is shown.
            refreshHelper.getRefreshLayout().postDelayed(() -> {
                setProgressVisible(false);
            }, 400L);
        });

        mViewModel.getMoreGoodsLiveData().observe(getViewLifecycleOwner(), goodsEntityList -> {
            List<GoodsEntity> visibleGoods = new ArrayList<>();
            for (GoodsEntity goodsEntity : goodsEntityList) {
                if (!TextUtils.equals(goodsEntity.getSaleStatus(), "违规下架")) {
                    visibleGoods.add(goodsEntity);
                }
            }
            if (adapter != null) {
                adapter.addData(visibleGoods);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        });
        mViewModel.getStatusChangedLiveData().observe(getViewLifecycleOwner(), s->{
            if (TextUtils.equals(goodsType, s)) {
                // Every fragment in this manager is cast to BaseLazyFragment, so any other
                // fragment type there throws ClassCastException.
                for (Fragment fragment : getFragmentManager().getFragments()) {
                    BaseLazyFragment lazyFragment = (BaseLazyFragment) fragment;
                    if (lazyFragment.isHasLoaded()) {
                        lazyFragment.lazyLoad();
                    }
                }
            }
        });
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), restErrorInfo -> {
            setProgressVisible(false);
            // Only the exact network-error message swaps the empty view for the no-network image
            // and text; any other message is shown as a toast.
            if (TextUtils.equals(restErrorInfo.message, getString(R.string.text_network_error))) {
                View errorView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                AppCompatImageView noDataIv = errorView.findViewById(R.id.no_data_iv);
                TextView textView = errorView.findViewById(R.id.no_data_tv);
                noDataIv.setImageResource(R.mipmap.ic_no_net_logo);
                textView.setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(errorView);
            } else {
                ToastUtil.showShort(getActivity(), restErrorInfo.message);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void error(String errorMsg) {
        // Guarded because this can run before onViewCreated has created the helper.
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }

    @Override
    public void lazyLoad() {
        // Unlike error, this is not null-guarded, so it must run only after onViewCreated.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        refreshHelper.getRecyclerView().getLayoutManager().scrollToPosition(0);
        // Logged-out users get the list scrolled to top but no refresh.
        if (UserModel.getInstance().isLogin()) {
            refreshHelper.getRefreshLayout().postDelayed(()->refreshHelper.autoRefresh(), 400L);
        }
    }

    /**
     * 编辑商品
     */
    View.OnClickListener editClickListener = view -> {
        // Expects the clicked view's tag to hold its GoodsEntity; any other tag throws on the
        // cast.
        GoodsEntity buttonEntity = (GoodsEntity) view.getTag();
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ID", buttonEntity.getId());
        bundle.putString("KEY_CODE", buttonEntity.getProductCode());
        ActivityIntentBuilder.createBuilder().putExtras(bundle).startFragmentForResult(getActivity(), UploadGoodsFragment.class, requestCode);
    };

    /**
     * 下架/上架
     */
    View.OnClickListener saleClickListener = view -> {
        GoodsEntity buttonEntity = (GoodsEntity) view.getTag();
        // The same on-sale comparison picks both the message here and the call below, so the
        // dialog text and the action always agree.
        String tipMgs = TextUtils.equals(buttonEntity.getSaleStatus(), getResources().getString(R.string.text_goods_on_sale))
                ? getResources().getString(R.string.text_goods_off_sale_msg) : getResources().getString(R.string.text_goods_on_sale_msg);
        DialogUtil.showConfirmDialog(view.getContext(), tipMgs, (dialog, which) -> {
            dialog.dismiss();
            // Hidden again by the list observer's delayed call or by the error observer.
            setProgressVisible(true);
            if (TextUtils.equals(buttonEntity.getSaleStatus(), getResources().getString(R.string.text_goods_on_sale))) {
                mViewModel.soldOutGoods(goodsType, buttonEntity.getId(), buttonEntity.getProductCode());
            } else {
                mViewModel.putAwayGoods(goodsType, buttonEntity.getId(), buttonEntity.getProductCode());
            }
        }, R.string.btn_confirm, (dialog, which) -> {
            dialog.dismiss();
        }, R.string.btn_cancel);
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or a cancelled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK
                && requestCode == this.requestCode) {
            //修改成功后的操作
            lazyLoad();
        }
    }
}
