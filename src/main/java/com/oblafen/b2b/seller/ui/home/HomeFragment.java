/*
 * Builds the seller home screen: a four-column grid of tool shortcuts that open other screens, and
 * a header showing today's and yesterday's sales, order counts and pending-order counts. On view
 * creation it binds the views and asks HomeViewModel for the auth status, then observes the view
 * model's live data. Only an auth result whose audit status is present and neither waiting nor
 * rejected stores the vendor details in UserModel and calls loadBusinessStatus, whose result fills
 * the header. Pull to refresh reloads only the business figures, and errors from the view model
 * show a toast and end the refresh.
 */
package com.oblafen.b2b.seller.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.AuthEntity;
import com.oblafen.b2b.seller.ui.auth.AuthStatusFragment;
import com.oblafen.b2b.seller.ui.goods.GoodsManageFragment;
import com.oblafen.b2b.seller.ui.goods.UploadGoodsFragment;
import com.oblafen.b2b.seller.ui.order.OrderManageFragment;
import com.oblafen.b2b.seller.ui.user.OnCreditManageFragment;
import com.oblafen.b2b.seller.ui.user.StoreManageFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.base.RestErrorInfo;
import com.oblafen.http.ResponseJson;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ListUtils;
import com.oblafen.util.MoneyFormatter;
import com.oblafen.util.RxUtils;
import com.oblafen.util.SharedPrefsHelper;
import com.oblafen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家端首页
 */
public class HomeFragment extends BaseLazyFragment<HomeViewModel> {

    /**
     * These view fields are filled by ButterKnife.bind in onViewCreated and set to null by unbind
     * in onDestroyView, so they may only be touched between those two calls.
     */
    @BindView(R.id.home_rlv)
    RecyclerView homeRlv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.today_business_order_tv)
    TextView todayBusinessOrderTv;
    @BindView(R.id.today_business_sum_tv)
    TextView todayBusinessSumTv;
    @BindView(R.id.ye_business_order_tv)
    TextView yeBusinessOrderTv;
    @BindView(R.id.ye_business_sum_tv)
    TextView yeBusinessSumTv;
    @BindView(R.id.no_pass_order_num_tv)
    TextView noPassOrderNumTv;
    @BindView(R.id.no_delivery_order_num_tv)
    TextView noDeliveryOrderNumtv;
    @BindView(R.id.no_pass_order_num_ll)
    LinearLayout noPassOrderNumLl;
    @BindView(R.id.no_delivery_order_num_ll)
    LinearLayout noDeliveryOrderNumLl;


    /**
     * Set in onViewCreated and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Grid icons, matched by index to the names in R.array.array_home_tools; their order must
     * match that array and the position cases in the click listener.
     */
    private int[] toolIcons = {
            R.drawable.vector_home_icon_add_goods,
            R.drawable.vector_home_icon_goods,
            R.drawable.vector_home_icon_order,
            R.drawable.vector_home_icon_store,
            R.drawable.vector_home_icon_on_credit,
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs in onAttach so that mViewModel already exists when onViewCreated uses it.
        initViewModel(HomeViewModel.class, false, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any of the @BindView fields are used below.
        unbinder = ButterKnife.bind(this, view);

        List<HomeToolItem> items = new ArrayList<>();
        ArrayList<String> names = ListUtils.newArrayListOf(getResources().getStringArray(R.array.array_home_tools));
        // The loop count comes from the names array, and name i is paired with toolIcons[i].
        for (int i = 0; i < names.size(); i++) {
            items.add(new HomeToolItem(names.get(i), toolIcons[i]));
        }
        HomeToolsAdapter adapter = new HomeToolsAdapter(items);
        adapter.setOnItemClickListener((baseAdapter, itemView, position) -> {
            // Positions follow the order of the items built above, so case 0 is the first name and
            // icon pair; any position outside 0 to 4 does nothing.
            switch (position) {
                case 0://上传商品
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), UploadGoodsFragment.class);
                    break;
                case 1://商品管理
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), GoodsManageFragment.class);
                    break;
                case 2://订单管理
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), OrderManageFragment.class);
                    break;
                case 3://门店管理
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), StoreManageFragment.class);
                    break;
                case 4://月结管理
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), OnCreditManageFragment.class);
                    break;
            }

        });
        // Four columns, so the five tools fill one full row and put one item on a second row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        homeRlv.setLayoutManager(gridLayoutManager);
        homeRlv.setAdapter(adapter);


        //商家信息刷新的事件
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull reloads only the business figures, not the auth status; the spinner is
            // stopped by the business-data or error observer.
            mViewModel.loadBusinessStatus();
        });

        // Starts the flow: the auth result posted to authData decides whether this screen stays
        // open or hands over to AuthStatusFragment.
        mViewModel.loadAuthStatus();

        // Stays unfocusable until the business data observer sets it focusable again.
        homeRlv.setFocusable(false);

        // setProgressVisible(false) runs for every auth result, whatever its outcome.
        mViewModel.getAuthData().observe(this, (ResponseJson<AuthEntity> json) -> {
            setProgressVisible(false);
            if (json.isOk()) {
                AuthEntity entity = json.data;
                if (entity == null) { //进入认证页面
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), AuthStatusFragment.class);
                    // Each branch that opens AuthStatusFragment also calls finish() on this
                    // screen.
                    finish();
                } else if (TextUtils.equals(entity.getAuditStatus(), "WAITING_AUDIT")
                        || TextUtils.equals(entity.getAuditStatus(), "REJECT")) {//认证过程中或者被拒绝，跳转到认证页面
                    //进入认证页面
                    ActivityIntentBuilder.createBuilder().startFragment(getActivity(), AuthStatusFragment.class);
                    finish();
                } else {
                    // The vendor id and code are stored before loadBusinessStatus because that
                    // request reads them back from UserModel.
                    UserModel.getInstance().setVendorInfo(entity);
                    UserModel.getInstance().setVendorId(entity.getId());
                    UserModel.getInstance().setVendorCode(entity.getVendorCode());
                    mViewModel.loadBusinessStatus();
                }
            } else if (TextUtils.equals(json.msg, getString(R.string.text_network_error))) {
                ToastUtil.showShort(getActivity(), json.msg);//网络异常
            } else {
                //进入认证页面
                ActivityIntentBuilder.createBuilder().startFragment(getActivity(), AuthStatusFragment.class);
                finish();
            }
        });

        //获取缓存的的数据
        String storeName = SharedPrefsHelper.getString(getActivity(), "store", "store_name");
        //然后填充数据
        shopNameTv.setText(storeName);

        // 商家数据
        mViewModel.getBusinessStatusData().observe(this, data -> {
            //显示商家的昵称
            shopNameTv.setText(data.getVendorName());
            //得到今天的营业总额
            todayBusinessSumTv.setText("" + MoneyFormatter.formatOptionalDecimals(data.getTodayOrderTotalMoney()));
            //得到昨天的营业
            yeBusinessSumTv.setText("昨日\t\t" + MoneyFormatter.formatOptionalDecimals(data.getYesOrderTotalMoney()));
            //今天的营业笔数
            todayBusinessOrderTv.setText(data.getTodayOrderTotalSum() + "");
            //昨天的营业笔数
            yeBusinessOrderTv.setText("昨日\t\t" + data.getYesOrderTotalSum());
            //未审核的的订单
            noPassOrderNumTv.setText(data.getWaitAuditQuantity());
            //待发货的订单
            noDeliveryOrderNumtv.setText(data.getWaitSendQuantity());

            //商家名称的存储,重要的存储
            SharedPrefsHelper.putString(getActivity(), "store", "store_name", data.getVendorName());
            // Focus comes back only once the header has been filled.
            homeRlv.setFocusable(true);
            // finishRefresh(0) ends a pull refresh at once, and also runs when the load came from
            // the auth observer rather than from a pull.
            refreshLayout.finishRefresh(0);
        });


        //错误信息的监听
        mViewModel.getErrorLiveData().observe(this, (RestErrorInfo errorInfo) -> {
            // Any error the view model sends shows a toast, hides progress and ends a pull to refresh.
            ToastUtil.showShort(getActivity(), errorInfo.message);
            setProgressVisible(false);
            refreshLayout.finishRefresh(0);
        });

        //首页的事件监听----未审核的跳转事件
        RxUtils.clicks(noPassOrderNumLl).subscribe(o -> {
            // Passes KEY_TYPE WAIT_AUDIT, whereas the grid's order tool opens the same fragment
            // with no extras.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", "WAIT_AUDIT");
            ActivityIntentBuilder.createBuilder()
                    .putExtras(bundle).startFragment(getActivity(), OrderManageFragment.class);
        });

        //首页的事件监听----待发货的跳转事件
        RxUtils.clicks(noDeliveryOrderNumLl).subscribe(o -> {
            // Same as the handler above, but with WAIT_SEND.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_TYPE", "WAIT_SEND");
            ActivityIntentBuilder.createBuilder()
                    .putExtras(bundle).startFragment(getActivity(), OrderManageFragment.class);
        });

        // 获取OssUri
        InitModel.getInstance().getOssUri();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    /**
     * Left empty; all loading is started from onViewCreated.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws IllegalStateException if it is called twice, so it must run exactly once
        // for each bind.
        unbinder.unbind();
    }
}
