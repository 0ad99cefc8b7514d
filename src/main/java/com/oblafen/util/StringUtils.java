/*
 * Blank test: trim strips only characters up to U+0020, so for example "\t\n " counts as blank.
 */
package com.oblafen.util;

public class StringUtils {

    /**
     * null、空串或只含空白字符时为 true
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        return str.trim().isEmpty();
    }
}
