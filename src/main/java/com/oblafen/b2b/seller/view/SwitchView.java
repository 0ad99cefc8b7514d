/*
 * A SwitchCompat with on/off wording: setOn sets the checked state, and the listener receives each
 * new state. Setting a listener replaces any earlier checked-change listener.
 */
package com.oblafen.b2b.seller.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/**
 * 开关控件. The listener hears every change of state, by tap or by setOn.
 */
public class SwitchView extends SwitchCompat {

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOn(boolean on) {
        // setChecked notifies the listener only when the state actually changes.
        setChecked(on);
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        setOnCheckedChangeListener((buttonView, isChecked) -> listener.onSwitchStateChange(isChecked));
    }

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChange(boolean isOn);
    }
}
