/*
 * Wires GoodsManageFragment's three clickable views to its onViewClicked through debounced
 * listeners: the back icon, search field and search button. No view fields are assigned, since the
 * fragment looks up its other views itself. unbind detaches the listeners and throws if called
 * again.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class GoodsManageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; checked to reject a second unbind.
   */
  private GoodsManageFragment target;

  private View backView;

  private View searchEditView;

  private View searchTextView;

  @UiThread
  public GoodsManageFragment_ViewBinding(final GoodsManageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if any of these ids is absent from the layout, so all three must
    // exist.
    view = Utils.findRequiredView(source, R.id.goods_manager_back_iv, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_search_et, "method 'onViewClicked'");
    searchEditView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nothing on the fragment is cleared here, because this binding set no fields on it.
    target = null;

    backView.setOnClickListener(null);
    backView = null;
    searchEditView.setOnClickListener(null);
    searchEditView = null;
    searchTextView.setOnClickListener(null);
    searchTextView = null;
  }
}
