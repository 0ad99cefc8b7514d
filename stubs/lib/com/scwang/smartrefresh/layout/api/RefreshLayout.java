// Stand-in for SmartRefreshLayout 1.0.x: the layout as seen by listeners, headers and creators.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    /** Sets the theme colours (resource ids) handed to the header and footer. */
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);
}
