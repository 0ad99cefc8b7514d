package com.oblafen.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框 (search box of the address search page).
 */
public class CountEditText extends AppCompatEditText {

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
