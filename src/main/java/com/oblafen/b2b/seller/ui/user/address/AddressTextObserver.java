/*
 * Adapts a LiveData observer to a CitySelection: each new value is cast to String and passed to
 * setCity, so a null passes through and a non-String value throws ClassCastException.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.arch.lifecycle.Observer;

import com.oblafen.b2b.seller.ui.user.address.map.CitySelection;

final class AddressTextObserver implements Observer {
  private final CitySelection target;

  private AddressTextObserver(CitySelection target) {
    this.target = target;
  }

  static Observer create(CitySelection target) {
    return new AddressTextObserver(target);
  }

  @Override
  public void onChanged(Object value) {
    target.setCity((String) value);
  }
}
