/*
 * Connects OrderSearchFragment's search box and refresh layout fields, and sends its back and
 * search buttons to onViewClicked through debounced listeners. The two button views are kept in
 * fields so that unbind can detach their listeners. unbind also sets the fragment's fields to null
 * and throws if it is called a second time.
 */
package com.oblafen.b2b.seller.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.widget.ClearEditText;

public class OrderSearchFragment_ViewBinding implements Unbinder {
  private OrderSearchFragment target;

  private View view2131296608;

  private View view2131296610;

  @UiThread
  public OrderSearchFragment_ViewBinding(final OrderSearchFragment target, View source) {
    this.target = target;

    View view;
    // Both fields are required. A layout that lacks either id, or holds a different view type
    // under it, makes this constructor throw.
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", ClearEditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The buttons have no fields on the fragment, so their views are held only here, for unbind.
    view = Utils.findRequiredView(source, R.id.order_search_back_iv, "method 'onViewClicked'");
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_search_tv, "method 'onViewClicked'");
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so any later call stops at the guard above.
    this.target = null;

    target.editSearch = null;
    target.refreshLayout = null;

    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
