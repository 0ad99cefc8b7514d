/*
 * Reads and writes single string values in a named private SharedPreferences file. Errors are
 * swallowed in both directions.
 */
package com.oblafen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {

    public static void putString(Context c, String prefsName, String key, String value) {
        try {
            // commit() writes to storage synchronously on the calling thread, and any exception is
            // ignored.
            c.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value)
                .commit();
        } catch (Exception e) {

        }
    }

    public static String getString(Context c, String prefsName, String key) {
        String ret = "";
        try {
            SharedPreferences sp = c.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            // A missing key, or any failure, yields an empty string.
            ret = sp.getString(key, "");
        } catch (Exception e) {

        }
        return ret;
    }

}
