/*
 * Binds GoodsChoiceFragment's views by id and routes clicks on the back and search views to its
 * onViewClicked. The constructor finds each required view, casts it and assigns it to the
 * fragment's field. unbind reverses this by nulling those fields and detaching the two click
 * listeners.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.widget.ClearEditText;

public class GoodsChoiceFragment_ViewBinding implements Unbinder {
    private GoodsChoiceFragment target;

    /**
     * Kept so unbind can detach their click listeners.
     */
    private View goodsSearchBackView;
    private View goodsSearchView;

    @UiThread
    public GoodsChoiceFragment_ViewBinding(final GoodsChoiceFragment target, View source) {
        this.target = target;

        View view;
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ClearEditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.goods_search_back_iv, "method 'onViewClicked'");
        goodsSearchBackView = view;
        // DebouncingOnClickListener hands the click to doClick. Both views call the same
        // onViewClicked, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goods_search_tv, "method 'onViewClicked'");
        goodsSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsChoiceFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing
        // anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.recyclerView = null;
        target.refreshLayout = null;

        goodsSearchBackView.setOnClickListener(null);
        goodsSearchBackView = null;
        goodsSearchView.setOnClickListener(null);
        goodsSearchView = null;
    }

}
