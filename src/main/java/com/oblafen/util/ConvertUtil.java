/*
 * Converts dp values to pixels using display density. Also parses numbers leniently, returning 0
 * on failure, and checks that text contains only Chinese ideographs, ASCII letters, digits,
 * whitespace and an allowed set of punctuation. On the first character that fails the check, a
 * toast names it.
 */
package com.oblafen.util;

import android.content.Context;

import com.oblafen.app.BaseApp;
import com.oblafen.http.R;

public class ConvertUtil {

    public static int dpToPx(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int dpToPx(float dpValue) {
        float scale = BaseApp.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static Long parseLong(String s) {
        // Null, blank or non-numeric input falls into the catch and returns 0, so a result of 0
        // cannot tell "zero" apart from "unparsable".
        Long ret = 0L;
        try {
            ret = Long.parseLong(s.trim());
        } catch (Exception e) {
        }
        return ret;
    }

    public static Integer parseInt(String s) {
        Integer ret = 0;
        try {
            ret = Integer.parseInt(s.trim());
        } catch (Exception e) {
        }
        return ret;
    }

    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        // Only the main CJK Unified Ideographs block counts. Extension blocks and CJK punctuation
        // return false.
        return (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS);
    }

    public static boolean checkValidText(Context con, String str) {
        boolean ret = true;
        char[] chars = str.toCharArray();
        // Stops at the first disallowed character, shows a toast with that character appended to
        // the message, and returns false. Empty text returns true.
        for (int i = 0; i < str.length(); i++) {
            if (!isChinese(chars[i])                                                          //中文
                    && !String.valueOf(chars[i]).matches("[a-zA-Z0-9\\s]")                    //英文
                    && !String.valueOf(chars[i]).matches("[\\p{P}+~$`^=|<>～｀＄＾＋＝｜＜＞￥×°]")) { //符号
                ToastUtil.showLong(con, con.getString(R.string.text_checkstr_toast) + String.valueOf(chars[i]));
                ret = false;
                break;
            }
        }
        return ret;
    }

}
