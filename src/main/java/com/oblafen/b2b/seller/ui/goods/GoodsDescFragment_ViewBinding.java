/*
 * Binds GoodsDescFragment to its inflated layout. It puts the recycler view into the fragment's
 * field and gives the back, confirm and add views debounced click listeners that all call the
 * fragment's onViewClicked. unbind undoes each step: it clears the fragment field, detaches every
 * listener and drops the view references. A second unbind throws.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

/**
 * @description: 商品编辑描述页面ViewBinding
 */
public class GoodsDescFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared, which
   * unbind uses as its guard.
   */
  private GoodsDescFragment target;

  private View backView;

  private View confirmView;

  private View addView;

  @UiThread
  public GoodsDescFragment_ViewBinding(final GoodsDescFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RecyclerView; the quoted
    // text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.goods_desc_rlv, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.goods_desc_back_tv, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener suppresses rapid repeated taps, so one burst of taps calls
    // onViewClicked once. The fragment tells the three views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_desc_confirm_tv, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.goods_desc_add_btn, "method 'onViewClicked'");
    addView = view;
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
    // Copied to a local so the field can be nulled first while the fragment's view field is still
    // reachable for clearing.
    GoodsDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment through the anonymous listeners.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
