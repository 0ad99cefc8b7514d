/*
 * Generated-style binder that looks up the fragment's edit field and check button in the given
 * root view. It routes debounced button clicks to onViewClicked, and unbind nulls those references
 * again. Both lookups are required finds, so a layout without either id fails at bind time.
 */
package com.oblafen.b2b.seller.ui.order.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.oblafen.b2b.seller.R;

public class HandInputFragment_ViewBinding implements Unbinder {
    private HandInputFragment target;

    private View viewSelfCheckBtn;

    @UiThread
    public HandInputFragment_ViewBinding(final HandInputFragment target, View source) {
        this.target = target;

        target.selfCheckEdit = Utils.findRequiredViewAsType(source, R.id.self_check_edit, "field 'selfCheckEdit'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.self_check_btn, "method 'onViewClicked'");
        viewSelfCheckBtn = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two
        // lookups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HandInputFragment target = this.target;
        // A null target marks bindings already cleared, so a second unbind throws instead of
        // silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selfCheckEdit = null;

        // Detaching the listener keeps the button from holding a reference to the fragment after
        // unbind.
        viewSelfCheckBtn.setOnClickListener(null);
        viewSelfCheckBtn = null;
    }
}
