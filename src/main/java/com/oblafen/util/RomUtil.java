/*
 * Detects two vendor ROMs: one by a system property read through reflection, the other by a marker
 * in Build.DISPLAY.
 */
package com.oblafen.util;

import android.os.Build;
import android.text.TextUtils;

public class RomUtil {

    /**
     * MIUI 会设置系统属性 ro.miui.ui.version.name
     */
    public static boolean isMiui() {
        // An empty property value and a failed reflective read (null) both give false.
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    /**
     * Flyme 的版本号写在 Build.DISPLAY 里
     */
    public static boolean isFlyme() {
        // The match ignores case, because the display string is lowercased first.
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    // android.os.SystemProperties 是隐藏 API，通过反射读取；读不到时返回 null
    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            // get is a static method, so invoke takes null as its receiver.
            return (String) clazz.getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
