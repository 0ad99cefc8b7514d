/*
 * Connects the view with id upload_goods_back_tv to UploadGoodsFragment.onViewClicked through a
 * debouncing click listener, and removes that listener again on unbind.
 */
package com.oblafen.b2b.seller.ui.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class UploadGoodsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, which is also how a second unbind is detected.
     */
    private UploadGoodsFragment target;

    private View backView;

    @UiThread
    public UploadGoodsFragment_ViewBinding(final UploadGoodsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the layout has no view with this id; the message names the
        // method it was meant for.
        view = Utils.findRequiredView(source, R.id.upload_goods_back_tv, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Bindings can be released only once; a second unbind throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
