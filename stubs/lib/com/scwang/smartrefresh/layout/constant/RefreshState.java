// Stand-in for SmartRefreshLayout 1.0.x: the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    ReleaseToRefresh(true, false),
    Refreshing(false, true),
    RefreshFinish(false, false),
    PullUpToLoad(true, false),
    ReleaseToLoad(true, false),
    Loading(false, true),
    LoadFinish(false, false);

    private final boolean draging;
    private final boolean animating;

    RefreshState(boolean draging, boolean animating) {
        this.draging = draging;
        this.animating = animating;
    }

    /** True while a finger is pulling the header or footer out. */
    public boolean isDraging() {
        return draging;
    }

    /** True while the header or footer shows its running animation (refreshing or loading). */
    public boolean isAnimating() {
        return animating;
    }
}
