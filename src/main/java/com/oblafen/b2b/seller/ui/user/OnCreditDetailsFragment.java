/*
 * Shows a paged list of credit records. Refresh and scroll-to-end call OnCreditViewModel, and its
 * two LiveData streams replace or append adapter rows while stopping the refresh indicators. Each
 * row's sign, color and text depend on whether the record's modified type is "INCREASE". The first
 * load starts at the end of onViewCreated through lazyLoad.
 */
package com.oblafen.b2b.seller.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.OnCreditEntity;
import com.oblafen.b2b.seller.ui.viewholder.CreditDetailHolder;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.DateUtil;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.refresh.SmartRefreshHelper;

/**
 * @ClassName: OnCreditDetailsFragment
 */
public class OnCreditDetailsFragment extends BaseLazyFragment<OnCreditViewModel> {

    // 增加
    private String changeType = "INCREASE";


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(OnCreditViewModel.class, false, true);
    }

    private SmartRefreshHelper refreshHelper;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tools_on_credit_details);

        // Pull-down refresh is off; loading starts through autoRefresh in lazyLoad, and reaching
        // the end loads the next page automatically.
        refreshHelper = new SmartRefreshHelper();
        refreshHelper.setEnableRefresh(false);
        refreshHelper.initView(view);
        refreshHelper.setEnableLoadMore(true);
        refreshHelper.setAutoLoadMore(true);
        final CreditDetailAdapter adapter = new CreditDetailAdapter();
        refreshHelper.setAdapter(adapter);

        refreshHelper.setOnRefreshListener(refreshLayout -> mViewModel.loadRecordList());
        refreshHelper.setOnLoadMoreListener(refreshLayout -> mViewModel.loadMoreRecordList());

        // A full-list result installs the empty view when there are no records, replaces the rows,
        // stops both indicators, and hides progress 400 ms later.
        mViewModel.getRecordList().observe(this, records -> {
            setHasLoaded(true);
            if (records.size() == 0) {
                View emptyView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                adapter.setEmptyView(emptyView);
            }

            if (adapter != null) {
                adapter.setNewData(records);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
            refreshHelper.getRootView().postDelayed(() -> {
                setProgressVisible(false);
            },400);
        });

        // A next page is appended to the existing rows.
        mViewModel.getMoreRecordList().observe(this, records -> {

            if (adapter != null) {
                adapter.addData(records);
            }
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        });


        // 异常
        mViewModel.getErrorLiveData().observe(this, restErrorInfo -> {
            // Only a message equal to the network-error text swaps in the no-network image and
            // text; any other message is shown as a toast.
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
        // The first load starts right away, after refreshHelper and the observers are set up,
        // which lazyLoad and the results it triggers both need.
        lazyLoad();
    }

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void lazyLoad() {
        // Stops the indicators, scrolls to the top, and starts a refresh 400 ms later, but only
        // for a logged-in user.
        refreshHelper.finishRefresh();
        refreshHelper.finishLoadMore();
        refreshHelper.getRecyclerView().getLayoutManager().scrollToPosition(0);
        if (UserModel.getInstance().isLogin()) {
            refreshHelper.getRootView().postDelayed(() -> {
                refreshHelper.autoRefresh();
            },400);
        }
    }

    @Override
    public void error(String message) {
        // Only the refresh indicators are stopped here; the empty view or toast comes from the
        // errorLiveData observer.
        if (refreshHelper != null) {
            refreshHelper.finishRefresh();
            refreshHelper.finishLoadMore();
        }
    }

    /**
     * Inner class, so convert can read changeType and the fragment's resources.
     */
    class CreditDetailAdapter extends BaseQuickAdapter<OnCreditEntity, CreditDetailHolder> {

        public CreditDetailAdapter() {
            super(R.layout.item_on_credit_detail);
        }

        @Override
        protected void convert(CreditDetailHolder helper, OnCreditEntity item) {
            // An addition shows "+" with the amount from formatCents in color_ff5858 and the
            // record's purpose. Any other type shows "-" in color_00cc55 with the fixed text 归还欠款.
            if (TextUtils.equals(item.getModifiedType(),changeType)) {
                helper.sumIv.setTextColor(getResources().getColor(R.color.color_ff5858));
                helper.sumIv.setText("+"+ MoneyFormatter.formatCents(item.getAmount()));
                helper.descIv.setText(item.getPurpose());
            } else {
                helper.sumIv.setTextColor(getResources().getColor(R.color.color_00cc55));
                helper.sumIv.setText("-"+MoneyFormatter.formatCents(item.getAmount()));
                helper.descIv.setText("归还欠款");
            }
            // The date is formatted as "yyyy-MM-dd HH:mm" and followed by two tabs and the
            // debtor's name.
            helper.dateIv.setText(DateUtil.formatDate(item.getUpdateTimestamp(), "yyyy-MM-dd HH:mm") + "\t\t" + item.getDebtorName());
        }

    }

}
