/*
 * Shows the goods management screen as a tab strip over a ViewPager of three GoodsListFragment
 * pages, one per sale-status filter. The search field and search button open GoodsSearchFragment,
 * and the back icon triggers the activity's back handling. ButterKnife is bound in onViewCreated
 * and unbound in onDestroyView, so that order must hold. Activity results are forwarded to every
 * child fragment.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.goods.list.GoodsListFragment;
import com.oblafen.base.BaseLazyFragment;
import com.oblafen.base.FragmentAdapter;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.ListUtils;

import java.util.List;

public class GoodsManageFragment extends BaseLazyFragment {
    protected ViewPager viewPager;
    protected SlidingTabLayout tabLayout;
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_mamage_layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The generated binding only wires click listeners here; the tab layout and pager below
        // are looked up by id instead.
        unbinder = ButterKnife.bind(this, view);
        tabLayout = findViewById(R.id.goods_tabLayout);
        viewPager = findViewById(R.id.goods_viewpager);
        // mAppBarLayout is supplied by the base fragment; this screen uses its own header, so the
        // shared one is hidden.
        mAppBarLayout.setVisibility(View.GONE);
        setupViewPager();
    }

    private void setupViewPager() {
        List<String> titles = ListUtils.newArrayListOf(
                getString(R.string.all),
                getString(R.string.text_goods_publish),
                getString(R.string.text_goods_unpublish)
        );

        // The order must match titles: page i gets title i, so "ALL", "ON_SALE" and "OFF_SALE"
        // pair with all, published and unpublished.
        List<Fragment> fragments = ListUtils.newArrayListOf(
                GoodsListFragment.newInstance("ALL"),
                GoodsListFragment.newInstance("ON_SALE"),
                GoodsListFragment.newInstance("OFF_SALE")

        );

        viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, titles));
        // A limit equal to the page count (3) keeps every list page alive off-screen, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAnimationCacheEnabled(false);
        // Must come after setAdapter, because the tab layout builds its tabs from the pager's
        // adapter and page titles.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(0, false);
    }

    /**
     * Intentionally empty; each child list page loads its own data.
     */
    @Override
    public void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice throws, so this must run exactly once per view.
        unbinder.unbind();
    }

    @OnClick({R.id.goods_search_et, R.id.goods_search_tv,R.id.goods_manager_back_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goods_search_et:
            // The search field and the search button act alike: both open the search page rather
            // than searching here.
            case R.id.goods_search_tv:
                ActivityIntentBuilder.createBuilder().startFragment(getActivity(), GoodsSearchFragment.class);
                break;
            case R.id.goods_manager_back_iv:
                getActivity().onBackPressed();
                break;

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment gets every result, so each must check the requestCode itself before
        // acting on it.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for(Fragment fragment: fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
