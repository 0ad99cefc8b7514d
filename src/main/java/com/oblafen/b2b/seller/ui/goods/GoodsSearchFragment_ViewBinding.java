/*
 * Binds GoodsSearchFragment to its layout. It fills the fragment's search field and refresh
 * layout, and gives the back icon and search button debounced listeners that call onViewClicked.
 * unbind nulls those fields, detaches both listeners and throws on a repeat call.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.widget.ClearEditText;

public class GoodsSearchFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; guards against a second unbind.
   */
  private GoodsSearchFragment target;

  private View backView;

  private View searchTextView;

  @UiThread
  public GoodsSearchFragment_ViewBinding(final GoodsSearchFragment target, View source) {
    this.target = target;

    View view;
    // Both fields are assigned during ButterKnife.bind, which the fragment calls before using them
    // in onViewCreated. Each lookup throws if the id is missing or the view has another type.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ClearEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.goods_search_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_search_tv, "method 'onViewClicked'");
    searchTextView = view;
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
    // Copied to a local so the field is nulled first while the fragment's view fields can still be
    // cleared.
    GoodsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so its code must not touch them once
    // onDestroyView has run.
    target.editSearch = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
  }
}
