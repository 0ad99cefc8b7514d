package com.oblafen.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * 过滤表情的输入框: emoji and other symbol characters are dropped from typed or pasted text.
 * The filter stays in place when callers replace the filters (e.g. with a LengthFilter).
 */
public class EmojiFilterEditText extends AppCompatEditText {

    private static final InputFilter EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            i += Character.charCount(cp);
            if (!isEmoji(cp)) {
                kept.appendCodePoint(cp);
            }
        }
        return kept.length() == end - start ? null : kept;
    };

    public EmojiFilterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = EMOJI_FILTER;
        super.setFilters(all);
    }

    private static boolean isEmoji(int cp) {
        return (cp >= 0x1F000 && cp <= 0x1FAFF) || Character.getType(cp) == Character.OTHER_SYMBOL
                || cp == 0x200D || (cp >= 0xFE00 && cp <= 0xFE0F);
    }
}
