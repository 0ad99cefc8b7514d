// Stand-in for SmartRefreshLayout 1.0.x: how a header/footer moves; this stand-in only translates.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
