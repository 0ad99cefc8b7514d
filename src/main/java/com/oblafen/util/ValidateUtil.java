/*
 * Performs simple form checks: a phone number must be 11 characters that parse as a non-negative
 * long, and a password must have at least 6 characters.
 */
package com.oblafen.util;

import android.text.TextUtils;

public class ValidateUtil {

    public static boolean isPhoneNumber(String phone) {
        boolean ret = false;
        if (!TextUtils.isEmpty(phone)) {
            // Long.valueOf accepts a leading sign. "-1234567890" is rejected by the num >= 0
            // check, but "+1234567890" passes.
            if (phone.length() == 11) {
                try {
                    long num = Long.valueOf(phone);
                    if (num >= 0) {
                        ret = true;
                    }
                } catch (Exception e) {

                }
            }
        }
        return ret;
    }

    public static boolean isPasswordValid(String password) {
        if (!TextUtils.isEmpty(password)) {
            // Only the length is checked. Any 6 characters, including spaces, are accepted.
            if (password.length() >= 6) {
                return true;
            }
        }
        return false;
    }
}
