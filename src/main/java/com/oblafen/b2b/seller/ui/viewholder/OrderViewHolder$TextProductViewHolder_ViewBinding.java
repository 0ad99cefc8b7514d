/*
 * Binds one product row for OrderViewHolder.TextProductViewHolder: the constructor fills the title
 * and number text views, and unbind clears them.
 */
package com.oblafen.b2b.seller.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class OrderViewHolder$TextProductViewHolder_ViewBinding implements Unbinder {
  private OrderViewHolder.TextProductViewHolder target;

  @UiThread
  public OrderViewHolder$TextProductViewHolder_ViewBinding(OrderViewHolder.TextProductViewHolder target,
      View source) {
    this.target = target;

    // Both views must exist in the row layout as TextViews, or the lookup throws naming the field.
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textNumber = Utils.findRequiredViewAsType(source, R.id.text_number, "field 'textNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderViewHolder.TextProductViewHolder target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.textNumber = null;
  }
}
