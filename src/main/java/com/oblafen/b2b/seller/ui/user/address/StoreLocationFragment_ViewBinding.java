/*
 * Binds and releases StoreLocationFragment's map view. The constructor finds R.id.mapview in the
 * source view as a TextureMapView and stores it in the fragment's field, and unbind clears that
 * field.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.TextureMapView;
import com.oblafen.b2b.seller.R;

public class StoreLocationFragment_ViewBinding implements Unbinder {
  private StoreLocationFragment target;

  @UiThread
  public StoreLocationFragment_ViewBinding(StoreLocationFragment target, View source) {
    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", TextureMapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreLocationFragment target = this.target;
    // Because target is set to null below, a second unbind throws IllegalStateException instead of
    // clearing the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
  }
}
