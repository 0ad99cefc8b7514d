/*
 * Declares interface h, whose methods return booleans, the layout ViewGroup, a RefreshState, or h
 * itself; those returning h allow calls to be chained.
 */
package com.scwang.smartrefresh.layout.a;

import android.support.annotation.ColorRes;
import android.view.ViewGroup;

public interface h {
    boolean b(int state, float offset);

    h c(@ColorRes int... colors);

    h d(boolean enabled);

    h g(int value);

    ViewGroup getLayout();

    com.scwang.smartrefresh.layout.constant.RefreshState getState();

    h h(int value);

    boolean l();

    boolean m();

    boolean o();

    boolean p();

    boolean q();

    boolean r();

    boolean s();

    boolean t();

    boolean u();
}
