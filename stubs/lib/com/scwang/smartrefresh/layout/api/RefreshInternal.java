// Stand-in for SmartRefreshLayout 1.0.x: the callbacks shared by headers and footers.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorInt;
import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    void setPrimaryColors(@ColorInt int... colors);

    /** Called once the layout knows the measured height of this header/footer. */
    void onInitialized(RefreshKernel kernel, int height, int extendHeight);

    /** The finger pulls it out: percent is offset / height. */
    void onPulling(float percent, int offset, int height, int extendHeight);

    /** The finger let go before the release point; it goes back. */
    void onReleasing(float percent, int offset, int height, int extendHeight);

    void onHorizontalDrag(float percentX, int offsetX, int offsetMax);

    boolean isSupportHorizontalDrag();

    /** Refreshing or loading has started. */
    void onStartAnimator(RefreshLayout layout, int height, int extendHeight);

    /** Refreshing or loading has ended; returns how many ms it stays shown before closing. */
    int onFinish(RefreshLayout layout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
