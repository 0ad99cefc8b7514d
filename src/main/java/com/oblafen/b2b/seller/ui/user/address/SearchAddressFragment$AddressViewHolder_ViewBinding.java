/*
 * Fills the three text fields of a search-result row holder from its item view, and clears them
 * again on unbind. Each lookup throws if the row layout lacks the id or the view is not a
 * TextView. unbind throws if called a second time.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class SearchAddressFragment$AddressViewHolder_ViewBinding implements Unbinder {
  private SearchAddressFragment.AddressViewHolder target;

  @UiThread
  public SearchAddressFragment$AddressViewHolder_ViewBinding(SearchAddressFragment.AddressViewHolder target,
      View source) {
    this.target = target;

    target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
    target.mTextAddress = Utils.findRequiredViewAsType(source, R.id.text_address, "field 'mTextAddress'", TextView.class);
    target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressFragment.AddressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextName = null;
    target.mTextAddress = null;
    target.mTextDistance = null;
  }
}
