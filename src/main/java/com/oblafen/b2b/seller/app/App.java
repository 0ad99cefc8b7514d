/*
 * Application subclass that, on startup, turns on request debugging and registers the upgrade
 * checker. A static block installs the default pull-to-refresh header and footer factories before
 * any refresh layout is created.
 */
package com.oblafen.b2b.seller.app;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.oblafen.app.BaseApp;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.net.JsonRequest;
import com.oblafen.b2b.seller.ui.user.upgrade.UpgradeChecker;
import com.oblafen.b2b.seller.widget.RefreshHeader;

public class App extends BaseApp {
    @Override
    public void onCreate() {
        super.onCreate();
        JsonRequest.setDebug(true);
        UpgradeChecker.register(this);
    }

    static {
        // Runs once when the class loads, so refresh layouts built afterwards get this header
        // tinted with the primary color on white.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new RefreshHeader(context);
        });

        SmartRefreshLayout.setDefaultRefreshFooterCreater((context, layout) -> new ClassicsFooter(context));
    }
}
