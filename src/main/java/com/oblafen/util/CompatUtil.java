/*
 * Collects helpers that smooth over Android version differences. API-level flags are computed once
 * when the class loads. Drawable loading first tries AppCompatResources and falls back to the
 * framework Resources when the resource is not found. There are also builders for a bordered
 * GradientDrawable and a state-based ColorStateList. Methods without a Context parameter resolve
 * resources through the application instance from getAppContext.
 */
package com.oblafen.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.v7.content.res.AppCompatResources;

import com.oblafen.app.BaseApp;

public class CompatUtil {

    /**
     * Each flag is fixed at class load and compares Build.VERSION.SDK_INT with a version code: the
     * Exact and isApi19 flags use equality, and the Plus flags use at-least.
     */
    public static final boolean isApi23Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;//安卓版本大于等于6.0

    public static final boolean isApi21Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;//安卓版本大于等于5.0

    public static final boolean isApi19 = Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT;

    public static final boolean isApi19Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static final boolean isApi21Exact = Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static Drawable getDrawable(Context c, int resId) {
        Drawable ret;
        try {
            // AppCompatResources can inflate vector drawables on older platform versions. When it
            // reports the resource missing, the framework getDrawable is tried instead.
            ret = AppCompatResources.getDrawable(c, resId);
            DrawableUtil.prepare(ret);
        } catch (Resources.NotFoundException e) {
            ret = c.getResources().getDrawable(resId);
        }

        return ret;
    }

    /**
     * 生成边框背景色
     *
     * @param color       背景色
     * @param strokeColor 边框色
     * @param corner      边框弧度，以dp为单位
     */
    public static GradientDrawable createBorderDrawable(int color, int strokeColor, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The stroke width is a raw 2 pixels, while the corner radius is converted from dp. On a
        // density-3 screen, a corner of 4 becomes 12 px but the stroke stays 2 px.
        drawable.setStroke(2, strokeColor);
        drawable.setCornerRadius(ConvertUtil.dpToPx(getAppContext(), corner));
        return drawable;
    }

    public static ColorStateList createColorStateList(@ColorRes int normalColorId,
        @ColorRes int pressColor) {
        int colorPressId = pressColor;
        int colorDisableId = normalColorId;
        Context appCtx = getAppContext();
        int colorPress = appCtx.getResources().getColor(colorPressId);
        int colorDisable = appCtx.getResources().getColor(colorDisableId);

        // ColorStateList returns the color of the first state set that matches, so the order of
        // the rows decides the result. The variable names do not match their use: colorDisable
        // holds the normal color and is used for the enabled-only row and the empty catch-all row.
        int[] colors =
            new int[] { colorPress, colorPress, colorPress, colorPress, colorDisable, colorPress,
                colorPress, colorDisable, };
        int[][] states = new int[8][];
        // The empty state set matches every view, so it must stay last and acts as the default.
        // Example trace: an enabled view that is not pressed, focused, selected or checked skips
        // rows 0 to 3 and matches row 4, so it gets the normal color. A pressed, enabled view
        // matches row 0 and gets the press color.
        states[7] = new int[] {};
        states[0] = new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled };
        states[1] = new int[] { android.R.attr.state_enabled, android.R.attr.state_focused };
        states[2] = new int[] { android.R.attr.state_selected, android.R.attr.state_enabled };
        states[3] = new int[] { android.R.attr.state_checked, android.R.attr.state_enabled };
        states[4] = new int[] { android.R.attr.state_enabled };
        states[5] = new int[] { android.R.attr.state_focused };
        states[6] = new int[] { android.R.attr.state_window_focused };
        return new ColorStateList(states, colors);
    }

    /**
     * Lets the static helpers resolve resources without a caller-supplied context.
     */
    private static Context getAppContext() {
        return BaseApp.getInstance();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP) public static Drawable getDrawableWithBounds(
        Context c, int resId) {
        Drawable ret;
        try {
            ret = AppCompatResources.getDrawable(c, resId);
            DrawableUtil.prepare(ret);
        } catch (Resources.NotFoundException e) {
            ret = c.getResources().getDrawable(resId);
        }

        // Bounds are set to the drawable's minimum size because TextView.setCompoundDrawables
        // draws nothing for a drawable whose bounds are empty.
        ret.setBounds(0, 0, ret.getMinimumWidth(), ret.getMinimumHeight());
        return ret;
    }
}
