/*
 * Shows toasts through one shared Toast that is reused across calls. Each show cancels any pending
 * hide and schedules a cancel 1 second later. Long and short toasts are therefore cut to about 1
 * second, and rapid calls replace the text instead of queuing.
 */
package com.oblafen.util;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;
    /**
     * new Handler() binds to the looper of the thread that first loads this class, so first use
     * must happen on a thread with a looper, such as the main thread.
     */
    private static Handler handler = new Handler();

    private static Runnable hideToastTask = new Runnable() {
        @Override
        public void run() {
            // toast is always assigned before this task is posted, so it is non-null when the task
            // runs.
            toast.cancel();
        }
    };

    /*底部通知显示，1秒后自动隐藏*/
    private static void showToast(Context context, String text, int duration) {
        // Removing the pending hide stops an earlier timer from cutting off the new message.
        handler.removeCallbacks(hideToastTask);
        if (toast != null) {
            // When the toast is reused, only the text changes; the duration passed here is ignored
            // after the first creation.
            toast.setText(text);
        } else {
            // The application context keeps the static toast from holding on to an activity.
            toast = Toast.makeText(context.getApplicationContext(), text, duration);
        }
        handler.postDelayed(hideToastTask, 1000);
        toast.show();
    }

    /*底部通知显示，1秒后自动隐藏*/
    private static void showToastRes(Context context, int resId, int duration) {
        handler.removeCallbacks(hideToastTask);
        if (toast != null) {
            toast.setText(resId);
        } else {
            toast = Toast.makeText(context.getApplicationContext(), resId, duration);
        }
        handler.postDelayed(hideToastTask, 1000);
        toast.show();
    }

    public static void showLong(Context context, String text) {
        if (context != null) {
            // A null context or empty text shows nothing. The resource variants below skip these
            // checks.
            if (!TextUtils.isEmpty(text)) {
                showToast(context, text, Toast.LENGTH_LONG);
            }
        }
    }

    public static void showShort(Context context, String text) {
        if (context != null) {
            if (!TextUtils.isEmpty(text)) {
                showToast(context, text, Toast.LENGTH_SHORT);
            }
        }
    }

    public static void showLongRes(Context context, int resId) {
        showToastRes(context, resId, Toast.LENGTH_LONG);
    }

    public static void showShortRes(Context context, int resId) {
        showToastRes(context, resId, Toast.LENGTH_SHORT);
    }
}
