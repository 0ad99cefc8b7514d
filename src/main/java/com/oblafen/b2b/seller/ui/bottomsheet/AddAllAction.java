/*
 * Rx action that casts each value it receives to a List and appends all of that list's elements to
 * the list passed to of.
 */
package com.oblafen.b2b.seller.ui.bottomsheet;

import java.util.List;

import rx.functions.Action1;

final class AddAllAction implements Action1 {

    private final List items;

    private AddAllAction(List items) {
        this.items = items;
    }

    static Action1 of(List collection) {
        return new AddAllAction(collection);
    }

    @Override
    public void call(Object o) {
        items.addAll(((List) o));
    }
}
