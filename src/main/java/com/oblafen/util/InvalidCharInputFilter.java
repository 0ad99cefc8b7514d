/*
 * Drops an insertion by returning an empty replacement whenever InputChecker.isInvalid reports the
 * inserted text as invalid. Otherwise it passes the source through unchanged.
 */
package com.oblafen.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * <p>Title: InvalidCharInputFilter</p>
 * <p/>
 * 输入内容被判定为非法时将其过滤掉
 */
public class InvalidCharInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
        if (com.text.check.InputChecker.isInvalid(source.toString())) {
            return "";
        }
        return source;
    }
}
