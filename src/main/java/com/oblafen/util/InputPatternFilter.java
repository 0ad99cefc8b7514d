/*
 * An input filter that rejects an inserted text unless the whole text matches the regex chosen by
 * the constructor's type.
 */
package com.oblafen.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>Title: InputPatternFilter</p>
 * <p/>
 * 输入内容不匹配所选正则表达式时将其过滤掉
 *
 */
public class InputPatternFilter implements InputFilter {
    private String regex = "";
    /**
     * Covers the common CJK ideograph range U+4E00 to U+9FA5.
     */
    private String chineseRegex = "[\u4E00-\u9FA5]+";//中文
    /**
     * Matches any character outside printable ASCII 0x21 to 0x7E, so a space is also treated as
     * invalid.
     */
    private String invalidCharRegex = "[^A-Za-z0-9|\\x21-\\x7e]";//除字母数字以及!"#$%&'()*+,-./:;<=>?@[\]^_`{|}~以外

    /*
     * 正则表达式类型定义为
     * 1: 汉字
     * 2：字母数字及ASCII符号（不含其他字符）
     * */
    public InputPatternFilter(int type) {
        // A type other than 1 or 2 leaves regex empty, which matches only empty text, so every
        // non-empty insertion is rejected.
        if (type == 1) {
            regex = chineseRegex;
        } else if (type == 2) {
            // 整段不含非法字符时才匹配
            regex = "(?!.*" + invalidCharRegex + ").*";
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
        // The full source is tested, not just the start to end slice. Returning "" discards the
        // insertion, and null keeps it. Example: with type 2, typing "a b" is dropped because of
        // the space.
        Pattern emoji = Pattern.compile(regex);
        Matcher emojiMatcher = emoji.matcher(source.toString());
        if (!emojiMatcher.matches()) {
            return "";
        }
        return null;
    }
}
