/*
 * Builds the order management screen: a tab strip over a ViewPager that holds one
 * OrderListFragment per order status string, with search, self-check and back controls. Views are
 * bound by ButterKnife in onViewCreated and released in onDestroyView. The fragment stores itself
 * in a static field that getInstance returns, and through it callers can reach the search keyword
 * map that addSearchKeyword fills. The activity intent's KEY_TYPE extra chooses the first tab
 * shown.
 */
package com.oblafen.b2b.seller.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.order.list.OrderListFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.base.FragmentAdapter;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ListUtils;
import com.oblafen.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderManageFragment extends BaseLazyFragment {

    @BindView(R.id.order_search_edit)
    ClearEditText editSearch;
    @BindView(R.id.order_check_tv)
    TextView orderCheckTv;
    @BindView(R.id.order_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.order_viewpager)
    ViewPager mViewPager;
    Unbinder unbinder;

    /**
     * This is set in onViewCreated, so getInstance returns null until the first view has been
     * created.
     */
    private static OrderManageFragment instance;

    public static OrderManageFragment getInstance() {
        return instance;
    }

    /**
     * getSearchKeywords returns this same map, not a copy, so callers that change it change this
     * fragment's state.
     */
    private Map<String, String> searchKeywords = new HashMap<>();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        instance = this;
        // This hides the app bar supplied by BaseLazyFragment. Back navigation here goes through
        // order_manager_back_iv instead.
        mAppBarLayout.setVisibility(View.GONE);
        initViewPager();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_manage_layout;
    }

    private void initViewPager() {
        ArrayList<String> tabs = ListUtils.newArrayListOf(getResources().getStringArray(R.array.array_order_type));
        // The indices used below depend on this order: 2 is WAIT_AUDIT and 3 is WAIT_SEND.
        // Reordering these fragments, or the title array, means changing those numbers as well.
        ArrayList<Fragment> fragmentList = ListUtils.newArrayListOf(new Fragment[]{
                OrderListFragment.newInstance(""),
                OrderListFragment.newInstance("WAIT_PAY"),
                OrderListFragment.newInstance("WAIT_AUDIT"),
                OrderListFragment.newInstance("WAIT_SEND"),
                OrderListFragment.newInstance("WAIT_RECEIVE"),
                OrderListFragment.newInstance("WAIT_EVALUATION")});
        mViewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, tabs));
        // One page on each side of the current page is kept alive. Pages further away may be
        // destroyed, and are rebuilt when the user swipes back to them.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAnimationCacheEnabled(false);
        tabLayout.setViewPager(mViewPager);

        // For example, KEY_TYPE WAIT_SEND jumps without animation to index 3. A missing extra, or
        // any other value including WAIT_PAY, falls back to index 0.
        String type = getActivity().getIntent().getStringExtra("KEY_TYPE");
        if (TextUtils.equals(type, "WAIT_AUDIT")) {
            mViewPager.setCurrentItem(2, false);
        } else if (TextUtils.equals(type, "WAIT_SEND")) {
            mViewPager.setCurrentItem(3, false);
        } else {
            mViewPager.setCurrentItem(0, false);
        }
    }

    /**
     * 搜索关键字
     *
     * @return 数据
     */
    public Map<String, String> getSearchKeywords() {
        return searchKeywords;
    }

    /**
     * 添加搜索关键字
     *
     * @param keyword 关键字
     */
    public void addSearchKeyword(String keyword) {
        // Keywords are stored as map keys with empty values, so a repeated keyword is kept once
        // and null input is ignored. "" is the 全部 tab's state, so it is kept.
        if (keyword != null) {
            searchKeywords.put(keyword, "");
        }
    }

    @Override
    public void lazyLoad() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields and the click listeners. A second call throws
        // IllegalStateException, so it must run exactly once per onViewCreated.
        unbinder.unbind();
    }

    /**
     * Clicks are dispatched by view id. The search box does not take typing on this screen: a
     * click opens OrderSearchFragment. The check text starts SelfCheckActivity, and back is handed
     * to the activity.
     */
    @OnClick({R.id.order_search_edit, R.id.order_check_tv, R.id.order_manager_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_manager_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.order_search_edit:
                ActivityIntentBuilder.createBuilder().startFragment(getActivity(), OrderSearchFragment.class);
                break;
            case R.id.order_check_tv:
                startActivity(new Intent(getActivity(), SelfCheckActivity.class));
                break;
            default:
                break;
        }
    }
}
