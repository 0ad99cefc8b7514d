/*
 * Switches the status bar text and icons of one activity between dark and light. setDarkMode
 * chooses a strategy from RomUtil's checks: MIUI and Flyme use reflection on vendor window flags,
 * and every other device uses the Android 6.0 light-status-bar flag. Each strategy returns true
 * only when the change was applied. Reflection failures are printed and reported as false. Create
 * an instance with of(activity) or the constructor, then call setDarkMode.
 */
package com.oblafen.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblafen.http.R;
import com.oblafen.widget.StatusBarUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Status bar dark mode switch.
 * Different methods are required for different manufacturers
 */
public class StatusBarModeHelper {

  Activity activity;

  public StatusBarModeHelper(Activity activity) {
    this.activity = activity;
  }

  public static StatusBarModeHelper of(Activity c) {
    return new StatusBarModeHelper(c);
  }

  public boolean setDarkMode(boolean dark) {
    boolean ret = false;
    if (RomUtil.isMiui()) {
      ret = setMiuiDarkMode(activity, dark);
    } else if (RomUtil.isFlyme()) {
      ret = setMeizuDarkMode(activity, dark);
    } else {
      ret = setMarshmallowDarkMode(activity, dark);
    }
    return ret;
  }

  /**
   * Choose dark font or light font for status bar on MIUI
   */
  private boolean setMiuiDarkMode(Activity activity, boolean dark) {
    boolean ret = false;
    Window window = activity.getWindow();
    if (window != null) {
      Class clazz = window.getClass();
      try {
        int darkModeFlag = 0;
        // The class exists only on MIUI. Elsewhere Class.forName throws, and the catch returns
        // false.
        Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
        @SuppressLint("PrivateApi") Field field = layoutParams
            .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
        // The field is static, so the argument passed to getInt is not used for the lookup.
        darkModeFlag = field.getInt(layoutParams);
        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
        if (dark) {
          //Set the dark font flag for the status bar text
          extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
        } else {
          //Clear the dark font flag
          extraFlagField.invoke(window, 0, darkModeFlag);
        }
        ret = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  /**
   * Choose dark font or light font for status bar on Flyme
   */
  private boolean setMeizuDarkMode(Activity activity, boolean dark) {
    boolean ret = false;
    Window window = activity.getWindow();
    if (window != null) {
      try {
        WindowManager.LayoutParams lp = window.getAttributes();
        Field darkFlag = WindowManager.LayoutParams.class
            .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
        Field meizuFlags = WindowManager.LayoutParams.class
            .getDeclaredField("meizuFlags");
        darkFlag.setAccessible(true);
        meizuFlags.setAccessible(true);
        // The constant is a static field, hence the null instance. Setting dark ORs its bit into
        // meizuFlags, and clearing ANDs with the bit's complement, so other bits are kept.
        int bit = darkFlag.getInt(null);
        int value = meizuFlags.getInt(lp);
        if (dark) {
          value |= bit;
        } else {
          value &= ~bit;
        }
        meizuFlags.setInt(lp, value);
        // getAttributes returns the window's params object, but changes to it take effect only
        // once they are passed back through setAttributes.
        window.setAttributes(lp);
        ret = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return ret;
  }

  /**
   * Choose dark font or light font for status bar on Android 6.0 and above
   */
  private boolean setMarshmallowDarkMode(Activity activity, boolean dark) {
    boolean ret = false;
    // Android6.0 provided SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // The status bar is given the white color before the light-status-bar flag is set.
      StatusBarUtils.setColor(
              activity,
              activity.getResources().getColor(R.color.white),
              0);
      if (dark) {
        // setSystemUiVisibility replaces all flags on the decor view, so any other system UI flags
        // set earlier are cleared in both branches.
        activity.getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
      } else {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      }
      ret = true;
    } else {
      // Below Android 6.0 there is no light-status-bar flag, so the bar is colored black instead
      // and the method returns false.
      StatusBarUtils.setColor(
              activity,
              activity.getResources().getColor(R.color.black),
              0);
    }
    return ret;
  }
}
