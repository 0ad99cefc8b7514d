/*
 * Checks for an 11-character mobile number: a three-character prefix from the pattern's list
 * followed by exactly eight digits. Null or empty input gives false without running the regex.
 */
package com.oblafen.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneValidator {
    public static boolean isPhoneNumber(String phone) {
        return matchesPattern("^(13[0-9]|14[5|6|7|8|9]|15[0-9]|16[6]|17[0-9]|18[0-9]|19[8|9])\\d{8}$", phone);
    }

    public static boolean matchesPattern(String pattern, String input) {
        return !TextUtils.isEmpty(input) && Pattern.matches(pattern, input);
    }
}
