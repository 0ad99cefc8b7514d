/*
 * Checks and adjusts a single leading or trailing character of a path string, mainly to add or
 * strip "/" when joining paths. Null or empty input gives false from the checks and is returned
 * unchanged by the adjusters.
 */
package com.oblafen.util;

import android.text.TextUtils;

public class PathUtil {

    public static boolean endsWith(String str, String s) {
        boolean ret = false;
        if (!TextUtils.isEmpty(str)) {
            // Only the last character is compared, so s must be one character long. For example,
            // endsWith("ab/", "/") is true, while endsWith("abc", "bc") is false.
            if (str.length() == 1) {
                ret = str.equals(s);
            } else {
                ret = str.substring(str.length() - 1).equals(s);
            }
        }
        return ret;
    }

    public static boolean startsWith(String str, String s) {
        boolean ret = false;
        if (!TextUtils.isEmpty(str)) {
            if (str.length() == 1) {
                ret = str.equals(s);
            } else {
                ret = str.substring(0, 1).equals(s);
            }
        }
        return ret;
    }

    public static String removeLeadingSlash(String str) {
        String ret = str;
        if (startsWith(str, "/")) {
            // Only one slash is removed: "//a" becomes "/a".
            ret = str.substring(1);
        }
        return ret;
    }

    public static String ensureTrailingSlash(String str) {
        String ret = str;
        // Null or empty strings stay as they are, so the result never becomes a bare "/".
        if (!endsWith(str, "/") && !TextUtils.isEmpty(str)) {
            ret = str + "/";
        }
        return ret;
    }

}
