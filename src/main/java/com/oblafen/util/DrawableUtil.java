/*
 * Works around a tint refresh issue on one platform level by switching a VectorDrawable's state
 * away and back.
 */
package com.oblafen.util;

import android.graphics.drawable.Drawable;

public class DrawableUtil {

    /**
     * 5.0 上 VectorDrawable 的着色要等状态变化后才生效，这里切换一次状态再还原
     */
    public static void prepare(Drawable drawable) {
        if (CompatUtil.isApi21Exact
            && "android.graphics.drawable.VectorDrawable".equals(drawable.getClass().getName())) {
            int[] state = drawable.getState();
            // The temporary state always differs from the saved one (empty becomes checked,
            // anything else becomes empty), so restoring it always counts as a change.
            if (state.length == 0) {
                drawable.setState(new int[] { android.R.attr.state_checked });
            } else {
                drawable.setState(new int[0]);
            }
            drawable.setState(state);
        }
    }
}
