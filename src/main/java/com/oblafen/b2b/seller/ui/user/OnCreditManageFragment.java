/*
 * Shows the seller's list of clients who owe money, with the total owed as a header row above
 * them. A pull to refresh asks the view model for the total and for the first page of clients, and
 * a load more asks for the next page. First pages arrive on clientList, where a blank entity is
 * put at index 0 to hold the header. Later pages arrive on moreClientList and are appended below.
 * The total arrives on creditSum; it is kept in a field and the whole list is rebound so the
 * header picks it up.
 */
package com.oblafen.b2b.seller.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.app.BannerImageLoader;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.OnCreditEntity;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.util.ToastUtil;
import com.oblafen.widget.refresh.SmartRefreshHelper;

/**
 * 欠账管理
 */
public class OnCreditManageFragment extends BaseLazyFragment<OnCreditViewModel> {

    private SmartRefreshHelper refreshLayout;
    /**
     * Total shown by the header row. It stays 0 until a sum arrives, and a null sum keeps the
     * previous value.
     */
    private float creditSum = 0;

    @Override
    public int getLayoutId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach, which comes before onViewCreated, so mViewModel already exists when
        // onViewCreated reads it.
        initViewModel(OnCreditViewModel.class, false, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.tools_on_credit_manage);
        setRightText(getResources().getString(R.string.text_change_details));
        // The right-hand title text opens the change details page.
        setRightTextClick(v -> ActivityIntentBuilder.createBuilder().startFragment(getActivity(),OnCreditDetailsFragment.class));
        refreshLayout = new SmartRefreshHelper();
        refreshLayout.setHasFixedSize(false);
        refreshLayout.initView(view);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        OnCreditAdapter adapter = new OnCreditAdapter();
        refreshLayout.setAdapter(adapter);
        // A refresh reloads both the total and page 1, because loadClientList resets the view
        // model's page index to 1.
        refreshLayout.setOnRefreshListener(layout -> {
            mViewModel.loadCreditSum();
            mViewModel.loadClientList();
        });
        // Load more asks for whatever page index the view model reached after its last successful
        // load.
        refreshLayout.setOnLoadMoreListener(layout -> {
            mViewModel.loadMoreClientList();
        });

        // Holds the first page, which replaces everything in the adapter. With 3 clients the
        // adapter gets 4 items: position 0 is the header and positions 1 to 3 are clients.
        mViewModel.getClientList().observe(this, data -> {
            setHasLoaded(true);
            // An empty first page inflates the empty-order layout. The blank header entity below
            // is then left out, so that the empty view shows.
            if(data.size() == 0){
                View emptyView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                adapter.setEmptyView(emptyView);
            }
            if (adapter != null) {
                // The header entity stays blank because bindEntity reads only creditSum for the
                // header. The add(0, ...) call changes the list that the LiveData delivered.
                OnCreditEntity onCreditEntity = new OnCreditEntity();
                if (data.size() > 0) {
                    data.add(0, onCreditEntity);
                }
                adapter.setNewData(data);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Hides the progress indicator 400 ms after the first page is shown.
            refreshLayout.getRefreshLayout().postDelayed(()->setProgressVisible(false), 400L);
        });

        mViewModel.getMoreClientList().observe(this, data -> {
            if (adapter != null) {
                // appended to the existing items
                adapter.addData(data);
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        });

        mViewModel.loadCreditSum();
        // LiveData hands the latest value to a new observer, so observing after the load call
        // still gets the result. notifyDataSetChanged rebinds position 0 with the new sum.
        mViewModel.getCreditSum().observe(this, data -> {
            if (data != null) {
                creditSum = data;
            }
            adapter.notifyDataSetChanged();
        });
        // A network error swaps the empty view for a no-network picture and text, which
        // BaseQuickAdapter shows only while there are no items. Any other error is shown as a
        // toast.
        mViewModel.getErrorLiveData().observe(this, error -> {

            if (TextUtils.equals(error.message, getString(R.string.text_network_error))) {
                View netErrorView = View.inflate(getBaseActivity(), R.layout.item_empty_order_layout, null);
                AppCompatImageView noDataIv = netErrorView.findViewById(R.id.no_data_iv);
                noDataIv.setImageResource(R.mipmap.ic_no_net_logo);
                TextView noDataTv = netErrorView.findViewById(R.id.no_data_tv);
                noDataTv.setText(getResources().getString(R.string.text_no_net));
                adapter.setEmptyView(netErrorView);
            } else {
                ToastUtil.showShort(getActivity(), error.message);
            }
        });
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        refreshLayout.getRecyclerView().getLayoutManager().scrollToPosition(0);
        if (UserModel.getInstance().isLogin()) {
            refreshLayout.getRefreshLayout().postDelayed(() -> refreshLayout.autoRefresh(), 400L);
        }
    }

    @Override
    public void error(String message) {
        // refreshLayout is set only in onViewCreated, so an error reported before that has nothing
        // to close.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }
    /**
     * Uses two row kinds by position: a sum header at position 0 and a client row everywhere else.
     */
    class OnCreditAdapter extends BaseQuickAdapter {


        public OnCreditAdapter() {
            super(R.layout.item_on_credit_layout);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
           // Overridden so that both view types get the custom holders below instead of the single
           // layout passed to super.
           return createHolderForType(parent, viewType);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The casts hold because every item is an OnCreditEntity and createHolderForType
            // returns only the app's BaseViewHolder subclasses.
            bindEntity((com.oblafen.base.BaseViewHolder) helper, (OnCreditEntity) item);
        }

        /**
         * Only position 0 gets type 0 and the header holder; client rows are type 1. The
         * library's own types (empty view) are left to it.
         */
        @Override
        public int getDefItemViewType(int position) {
            return position == 0 ? 0 : 1;
        }

        public com.oblafen.base.BaseViewHolder createHolderForType(ViewGroup parent, int viewType) {
            // Inflates the sum layout for type 0. Any other type inflates the client row layout.
            View view = LayoutInflater.from(OnCreditManageFragment.this.getContext()).inflate(R.layout.item_on_credit_sum, parent, false);
            com.oblafen.base.BaseViewHolder viewHolder;
            if (viewType == 0) {
                viewHolder = new CreditSumViewHolder(view);
            } else {
                View clientView = LayoutInflater.from(OnCreditManageFragment.this.getContext()).inflate(R.layout.item_on_credit_layout, parent, false);
                viewHolder = new ClientViewHolder(clientView);
            }
            return viewHolder;
        }

        protected void bindEntity(com.oblafen.base.BaseViewHolder baseViewHolder, OnCreditEntity entity) {
            // The header ignores its entity and formats creditSum with a currency symbol. Client
            // rows show the debt with two decimals.
            if (baseViewHolder instanceof CreditSumViewHolder) {
                ((CreditSumViewHolder) baseViewHolder).sumText.setText(MoneyFormatter.formatYuanWithSymbol(creditSum));
            } else if (baseViewHolder instanceof ClientViewHolder){
                ClientViewHolder clientViewHolder = ((ClientViewHolder) baseViewHolder);
                clientViewHolder.clientSum.setText(MoneyFormatter.formatTwoDecimals(entity.getTotalDebtAmount()));
                clientViewHolder.clientName.setText(entity.getDebtorName());
                clientViewHolder.clientPhone.setText(entity.getDebtorMobile());
                // Glide crops the logo to a circle and shows the default icon until the image
                // loads.
                Glide.with(clientViewHolder.clientHead).load(BannerImageLoader.getOssImageUri(entity.getDebtorLogo())).apply(RequestOptions.circleCropTransform().placeholder(R.mipmap.icon_normal)).into(clientViewHolder.clientHead);
            }
        }

        /**
         * Keeps the sum TextView so bindEntity doesn't look it up on every bind.
         */
        class CreditSumViewHolder extends com.oblafen.base.BaseViewHolder{
            TextView sumText;
            public CreditSumViewHolder(View itemView) {
                super(itemView);
                sumText = itemView.findViewById(R.id.credit_sum_tv);
            }
        }
      /**
       * Keeps the avatar, name, phone and amount views of one client row.
       */
      class ClientViewHolder extends com.oblafen.base.BaseViewHolder{
            AppCompatImageView clientHead;
            TextView clientName;
            TextView clientPhone;
            TextView clientSum;
            ClientViewHolder(View itemView) {
                super(itemView);
                clientHead = itemView.findViewById(R.id.client_head_iv);
                clientName = itemView.findViewById(R.id.client_name_iv);
                clientPhone = itemView.findViewById(R.id.client_phone_iv);
                clientSum = itemView.findViewById(R.id.client_sum_iv);
            }
        }
    }
}
