/*
 * Stores a given wall-clock time together with SystemClock.elapsedRealtime at the moment of
 * saving. Both are kept as strings in the "SysTimeUtil" preferences file. elapsedRealtime counts
 * from boot and is not changed when the user sets the clock.
 */
package com.oblafen.util;

import android.content.Context;
import android.os.SystemClock;

public class SysTimeStore {

    public static void saveTime(Context context, long sysTime) {
        // A null context, or a time of 0 or below, is ignored, so nothing is written and any
        // earlier pair stays intact.
        if (context == null || sysTime <= 0) {
            return;
        }
        String curTimeName = "CURRENT_TIME_NAME";
        saveString(context, curTimeName, sysTime + "");

        String timeTickName = "ELAPSED_TIME_NAME";
        // The tick is read after the first value is written, so the pair differs by the time that
        // commit takes.
        long sysTickTime = SystemClock.elapsedRealtime();

        saveString(context, timeTickName, sysTickTime + "");
    }


    private static void saveString(Context c, String key, String value) {

        try {
            c.getSharedPreferences("SysTimeUtil", Context.MODE_PRIVATE).edit().putString(key,
                value).commit();
        } catch (Exception e) {
        }
    }
}
