/*
 * Connects OrderManageFragment's view fields and click handler to its layout, and undoes that
 * connection on unbind. The constructor looks up each required view by id and throws if one is
 * absent or has the wrong type. Clicks pass through DebouncingOnClickListener, which drops rapid
 * repeat clicks, to target.onViewClicked. The three clickable views are kept in fields so that
 * unbind can detach their listeners.
 */
package com.oblafen.b2b.seller.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.oblafen.b2b.seller.R;
import com.oblafen.widget.ClearEditText;

public class OrderManageFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value marks the bindings as already released.
   */
  private OrderManageFragment target;

  private View view2131296609;

  private View view2131296585;

  private View view2131296607;

  @UiThread
  public OrderManageFragment_ViewBinding(final OrderManageFragment target, View source) {
    this.target = target;

    View view;
    // This view gets both a field and a listener, so the same lookup is cast to ClearEditText. The
    // description string names the field in the exception thrown on failure.
    view = Utils.findRequiredView(source, R.id.order_search_edit, "field 'editSearch' and method 'onViewClicked'");
    target.editSearch = Utils.castView(view, R.id.order_search_edit, "field 'editSearch'", ClearEditText.class);
    // Holds the search box view so unbind can remove its listener.
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_check_tv, "field 'orderCheckTv' and method 'onViewClicked'");
    target.orderCheckTv = Utils.castView(view, R.id.order_check_tv, "field 'orderCheckTv'", TextView.class);
    view2131296585 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.order_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.order_viewpager, "field 'mViewPager'", ViewPager.class);
    // The back image has no field on the fragment, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.order_manager_back_iv, "method 'onViewClicked'");
    view2131296607 = view;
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
    OrderManageFragment target = this.target;
    // This guard stops a second unbind, which would otherwise call setOnClickListener on the view
    // fields that have already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.orderCheckTv = null;
    target.tabLayout = null;
    target.mViewPager = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so the views
    // stop referencing it.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296585.setOnClickListener(null);
    view2131296585 = null;
    view2131296607.setOnClickListener(null);
    view2131296607 = null;
  }
}
