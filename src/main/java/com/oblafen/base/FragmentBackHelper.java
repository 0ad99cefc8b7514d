package com.oblafen.base;

/**
 * Implemented by fragments that want the back press first; BaseActivity offers it to them.
 */
public interface FragmentBackHelper {

    /**
     * @return true when the fragment handled the back press, so the activity does nothing more
     */
    boolean onBackPressed();
}
