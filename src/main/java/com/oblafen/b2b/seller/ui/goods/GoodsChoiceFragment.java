/*
 * Shows a searchable, paged list of sale goods and lets the user pick one to return to the calling
 * activity. Pull-to-refresh, load-more and the search button each pass the search box text to the
 * view model. Its live data then either replaces the list, appends a page, or reports an error,
 * which shows either a no-network empty view or a toast. The result observers end refresh and
 * load-more on the shared SmartRefreshHelper. Tapping a row's choice view asks for confirmation,
 * then finishes the activity with the chosen goods.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.goods.GoodsEntity;
import com.oblafen.b2b.seller.ui.viewholder.GoodsChoiceViewHolder;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.DialogUtil;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.ClearEditText;
import com.oblafen.widget.refresh.SmartRefreshHelper;

/**
 * 商品选择Fragment
 */
public class GoodsChoiceFragment extends BaseLazyFragment<GoodsViewModel> {

    @BindView(R.id.edit_search)
    ClearEditText editSearch;
    @BindView(android.R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    Unbinder unbinder;
    /**
     * Created in onViewCreated, so error checks it for null in case it is called before that.
     */
    private SmartRefreshHelper refreshHelper;
    private GoodsChoiceAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(GoodsViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        unbinder = ButterKnife.bind(this, view);
        mAppBarLayout.setVisibility(View.GONE);
        refreshHelper = new SmartRefreshHelper();
        // Auto refresh is off here because lazyLoad starts the first refresh itself, and only for
        // a logged-in user.
        refreshHelper.setAutoRefresh(false);
        refreshHelper.setRefreshLayout(refreshLayout);
        refreshHelper.setEnableRefresh(true);
        refreshHelper.setEnableLoadMore(true);
        adapter = new GoodsChoiceAdapter();
        refreshHelper.setAdapter(adapter);
        // 设置下拉刷新监听
        refreshHelper.setOnRefreshListener(refreshLayout -> mViewModel.loadSaleGoodsList(editSearch.getText().toString()));
        //设置上拉加载监听
        refreshHelper.setOnLoadMoreListener(refreshLayout -> mViewModel.loadMoreSaleGoods(editSearch.getText().toString()));
        // A full result replaces the adapter data, and an empty result also installs the
        // empty-order view. The progress hides 400 ms later and the keyboard closes, so a search
        // ends with the results in view.
        mViewModel.getSaleGoodsLiveData().observe(getViewLifecycleOwner(), saleGoodsEntities -> {
            if (saleGoodsEntities.size() == 0) {
                adapter.setEmptyView(View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null));
            }
            if (adapter != null)
                adapter.setNewData(saleGoodsEntities);
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            refreshHelper.getRefreshLayout().postDelayed(() -> setProgressVisible(false), 400);
            dismissKeyboard();
        });
        // A further page is appended after the rows already shown. Both refresh states end, since
        // either gesture may have started the load.
        mViewModel.getMoreSaleGoodsLiveData().observe(getViewLifecycleOwner(), saleGoodsEntities -> {
            if (adapter != null)
                adapter.addData(saleGoodsEntities);
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        });
        // Both error observers run for each error: this one hides the progress, and the next one
        // chooses between the empty view and a toast.
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), stringWrapper -> {
            setProgressVisible(false);
        });
        mViewModel.getErrorLiveData().observe(getViewLifecycleOwner(), stringWrapper -> {
            // A message equal to the network-error string swaps in the empty layout with the
            // no-network image and text. Any other message is shown as a toast.
            if (TextUtils.equals(stringWrapper.message, getString(R.string.text_network_error))) {
                View inflate = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                ((AppCompatImageView) inflate.findViewById(R.id.no_data_iv)).setImageResource(R.mipmap.ic_no_net_logo);
                ((TextView) inflate.findViewById(R.id.no_data_tv)).setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(inflate);
            } else {
                ToastUtil.showShort(getActivity(), stringWrapper.message);
            }
        });
        lazyLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_choice_layout;
    }

    @Override
    public void lazyLoad() {
        // Ends any refresh or load-more in progress and scrolls back to the first row before a new
        // load.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        refreshHelper.getRecyclerView().getLayoutManager().scrollToPosition(0);
        // The refresh is posted 400 ms later on the refresh layout, and only when a user is logged
        // in.
        if (UserModel.getInstance().isLogin())
            refreshHelper.getRefreshLayout().postDelayed(() -> refreshHelper.autoRefresh(), 400);
    }


    @Override
    public void error(String message) {
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView and the unbind, while the bound view fields are still
        // set.
        dismissKeyboard();
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.goods_search_back_iv, R.id.goods_search_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_search_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.goods_search_tv:
                // The full-list observer hides this progress 400 ms after results arrive, and the
                // first error observer hides it on failure.
                setProgressVisible(true);
                mViewModel.loadSaleGoodsList(editSearch.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Binds each goods row: its name, its logo loaded by Glide with a placeholder, and a visible
     * choice view that carries the row's GoodsEntity as its tag for goodsClickListener.
     */
    class GoodsChoiceAdapter extends BaseQuickAdapter<GoodsEntity, GoodsChoiceViewHolder> {

        public GoodsChoiceAdapter() {
            super(R.layout.item_goods_choice_layout);
        }

        @Override
        protected void convert(GoodsChoiceViewHolder helper, GoodsEntity item) {
            helper.goodsNameTv.setText(item.getProductName());
            helper.goodsChoiceTv.setVisibility(View.VISIBLE);
            Glide.with(helper.goodsImgIv).load(BannerImageLoader.getOssImageUri(item.getLogo())).apply(RequestOptions.fitCenterTransform().placeholder(R.mipmap.product_placeholder_edge)).into(helper.goodsImgIv);
            helper.goodsChoiceTv.setTag(item);
            helper.goodsChoiceTv.setOnClickListener(goodsClickListener);
        }
    }

    /**
     * One listener serves every row. Confirming puts the tagged GoodsEntity, serialized under
     * "KEY_VALUE", into the result intent, sets RESULT_OK and finishes the activity. Cancelling
     * only dismisses the dialog.
     */
    View.OnClickListener goodsClickListener = (v) -> {
        String message = getResources().getString(R.string.text_goods_choice_msg);
        DialogUtil.showConfirmDialog(v.getContext(), message, (dialog,which)-> {
            dialog.dismiss();
            GoodsEntity goodsEntity = (GoodsEntity) v.getTag();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("KEY_VALUE", goodsEntity);
            intent.putExtras(bundle);
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }, R.string.btn_confirm, (dialog,which)-> dialog.dismiss(), R.string.btn_cancel);
    };

}
