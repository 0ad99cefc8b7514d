// Stand-in for SmartRefreshLayout 1.0.x: a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Shows (true) or clears (false) the "no more data" state; returns whether it is supported. */
    boolean setLoadmoreFinished(boolean finished);
}
