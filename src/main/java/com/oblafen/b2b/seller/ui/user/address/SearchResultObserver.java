/*
 * Adapts a LiveData observer to the search page's result adapter: each emitted value is cast to a
 * raw List and handed to setNewData, and a null value passes through the cast unchanged.
 */
package com.oblafen.b2b.seller.ui.user.address;

import android.arch.lifecycle.Observer;

import java.util.List;

final class SearchResultObserver implements Observer {
  private final SearchAddressFragment.SearchResultAdapter adapter;

  private SearchResultObserver(SearchAddressFragment.SearchResultAdapter adapter) {
    this.adapter = adapter;
  }

  static Observer create(SearchAddressFragment.SearchResultAdapter adapter) {
    return new SearchResultObserver(adapter);
  }

  @Override
  public void onChanged(Object value) {
    adapter.setNewData((List) value);
  }
}
