package com.oblafen.widget.refresh;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.oblafen.http.R;

/**
 * Wires a SmartRefreshLayout (id refreshLayout) and the RecyclerView inside it (id
 * android.R.id.list) to a BaseQuickAdapter and to the refresh and load-more listeners.
 * Settings may be made before the views are bound; they are applied once they are.
 * Paging itself is left to the callers.
 */
public class SmartRefreshHelper {

    private View rootView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean autoLoadMore = true;
    private boolean overScroll = true;
    private boolean autoRefresh = false;
    private boolean hasFixedSize = true;

    /**
     * Finds refreshLayout and android.R.id.list under view.
     */
    public void initView(View view) {
        rootView = view;
        bind(view.findViewById(R.id.refreshLayout));
    }

    /**
     * Uses a layout found by the caller; the list is looked up inside it.
     */
    public void setRefreshLayout(SmartRefreshLayout layout) {
        rootView = layout;
        bind(layout);
    }

    private void bind(SmartRefreshLayout layout) {
        refreshLayout = layout;
        recyclerView = layout.findViewById(android.R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(layout.getContext()));
        recyclerView.setHasFixedSize(hasFixedSize);
        apply();
    }

    private void apply() {
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(onRefreshListener);
            refreshLayout.setOnLoadmoreListener(onLoadMoreListener);
            refreshLayout.setEnableRefresh(enableRefresh);
            refreshLayout.setEnableLoadmore(enableLoadMore);
            refreshLayout.setEnableAutoLoadmore(autoLoadMore);
            refreshLayout.setEnableOverScrollDrag(overScroll);
        }
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
        apply();
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
        apply();
    }

    /**
     * true: the next page loads when the list is flung to its end, without pulling up.
     */
    public void setAutoLoadMore(boolean enable) {
        autoLoadMore = enable;
        apply();
    }

    public void setEnableOverScroll(boolean enable) {
        overScroll = enable;
        apply();
    }

    /**
     * true: a refresh starts as soon as the refresh listener is set (after binding).
     */
    public void setAutoRefresh(boolean enable) {
        autoRefresh = enable;
    }

    /**
     * Takes effect only when set before the views are bound.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        apply();
        if (autoRefresh) {
            autoRefresh();
        }
    }

    public void setOnLoadMoreListener(OnLoadmoreListener listener) {
        onLoadMoreListener = listener;
        apply();
    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    public void finishLoadMore() {
        refreshLayout.finishLoadmore();
    }

    /**
     * Starts a refresh. The layout ignores autoRefresh while pull-to-refresh is disabled, so
     * then the refresh listener is called directly: lists with pull-down switched off still
     * load through here.
     */
    public void autoRefresh() {
        if (enableRefresh) {
            refreshLayout.autoRefresh();
        } else {
            onRefreshListener.onRefresh(refreshLayout);
        }
    }

    public void showContent() {
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The view passed to initView, or the layout given to setRefreshLayout.
     */
    public View getRootView() {
        return rootView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
