package com.oblafen.b2b.seller.ui.user.address;

import android.arch.lifecycle.Observer;

import java.util.List;

final class SearchResultObserver implements Observer {
  private final SearchAddressFragment.SearchResultAdapter listener;

  private SearchResultObserver(SearchAddressFragment.SearchResultAdapter listener) {
    this.listener = listener;
  }

  static Observer create(SearchAddressFragment.SearchResultAdapter listener) {
    return new SearchResultObserver(listener);
  }

  @Override
  public void onChanged(Object p1) {
    listener.setNewData((List) p1);
  }
}
