package com.oblafen.widget;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具: immersive layout and status bar colour.
 */
public class StatusBarUtils {

    /**
     * Lets the content draw under the status bar. On 4.4 the bar is made translucent instead.
     */
    public static void setImmersive(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Sets the status bar colour (Android 5.0 and above). A non-null alpha (0-255) darkens the
     * colour by that much; null or 0 keeps it as given.
     */
    public static void setColor(Activity activity, int color, Integer alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (alpha != null && alpha != 0) {
                float a = 1 - alpha / 255f;
                color = Color.argb(Color.alpha(color), (int) (Color.red(color) * a + 0.5),
                        (int) (Color.green(color) * a + 0.5), (int) (Color.blue(color) * a + 0.5));
            }
            window.setStatusBarColor(color);
        }
    }
}
