/*
 * Drives the seller app through its launch to check the config fetched from /init/app and the
 * upgrade prompt. launchWithUpgrade fills the test server's upgrade record, logs the vendor in and
 * runs the splash until MainActivity is on top. upgradeDialog then waits for the titled prompt and
 * returns Robolectric's latest dialog. cacheRows reads the local cache table on the io scheduler,
 * so the tests can check what the app stored. The last test skips the launch and opens
 * UpgradeFragment directly with an UpgradeEntity in its extras.
 */
package com.oblafen.b2b.seller.ui.user.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.oblafen.b2b.seller.LaunchActivity;
import com.oblafen.b2b.seller.MainActivity;
import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.model.InitModel;
import com.oblafen.b2b.seller.model.dao.DBHelper;
import com.oblafen.b2b.seller.model.entity.CacheConfigEntity;
import com.oblafen.b2b.seller.model.entity.InitEntity;
import com.oblafen.b2b.seller.model.entity.UpgradeEntity;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.testing.AppTestBase;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.JsonUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rx.Observable;

import static com.oblafen.testing.AppDriver.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Job 11: the app config from /init/app and the upgrade check on launch. */
public class UpgradeJobsTest extends AppTestBase {

    /** The stand-in offers version 2.0.0; the seeded vendor starts the app. */
    private void launchWithUpgrade(int ifForce) throws Exception {
        // The record is filled before login and launch, so the update check made during launch
        // sees needUpdate true; ifForce 0 gives a prompt that can be ignored and 1 gives one that
        // cannot, as the two tests below show.
        JsonObject upgrade = server.state.record("upgrade");
        upgrade.addProperty("needUpdate", true);
        upgrade.addProperty("ifForce", ifForce);
        upgrade.addProperty("version", "2.0.0");
        upgrade.addProperty("description", "修复若干问题");
        upgrade.addProperty("url", "https://download.example/seller.apk");
        loginAs(VENDOR_PHONE);
        launch();
    }

    private void launch() throws Exception {
        app.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        // until gives up after 30 seconds with the screen's description if MainActivity never
        // becomes the current activity.
        app.until(() -> app.current() instanceof MainActivity);
    }

    private Dialog upgradeDialog() throws Exception {
        // The title comes from the same string resource with the version filled in, so the wait
        // matches whatever that resource's text is.
        String title = app.current().getString(R.string.dialog_title_upgrade, "2.0.0");
        app.until(() -> app.shows(title));
        // Only the latest dialog is returned, so the upgrade prompt has to be the last dialog the
        // app created.
        return ShadowDialog.getLatestDialog();
    }

    private static List<CacheConfigEntity> cacheRows(String id, String type) {
        // The DAO is queried with 0 and the id and type filters; io blocks the test until the
        // query's single result arrives.
        return io(Observable.fromCallable(() -> DBHelper.getInstance().getCacheDao().queryList(0, id, type)));
    }

    @Test
    public void theConfigIsCachedAndAnIgnoredUpgradeStaysAway() throws Exception {
        launchWithUpgrade(0);
        Dialog dialog = upgradeDialog();
        assertTrue(app.shows("修复若干问题"));

        // the config from /init/app, kept in the cache table
        app.until(() -> !cacheRows(InitModel.INIT_CACHE_ID, InitModel.INIT_CACHE_TYPE).isEmpty());
        // cacheData holds the InitEntity as JSON; only the first matching row is read.
        InitEntity cached = JsonUtil.fromJson(cacheRows(InitModel.INIT_CACHE_ID, InitModel.INIT_CACHE_TYPE).get(0).cacheData, InitEntity.class);
        assertTrue(cached.prefixOssResourceUri.endsWith("seller-images/"));
        assertEquals(4, cached.categories.size());
        // The InitModel singleton must give the same OSS prefix as the cached copy.
        assertEquals(cached.prefixOssResourceUri, InitModel.getInstance().getOssUri());

        // Ignoring has to close the dialog and leave exactly one cache row, keyed by
        // TYPE_UPGRADE_VERSION as both id and type, whose data is the ignored version.
        app.tapText("忽略");
        assertFalse(dialog.isShowing());
        app.until(() -> cacheRows(InitModel.TYPE_UPGRADE_VERSION, InitModel.TYPE_UPGRADE_VERSION).size() == 1);
        assertEquals("2.0.0", cacheRows(InitModel.TYPE_UPGRADE_VERSION, InitModel.TYPE_UPGRADE_VERSION).get(0).cacheData);

        // the next start checks again: no new prompt
        launch();
        // settle runs a fixed 2 seconds instead of until, because the check is that nothing
        // appears; the latest dialog is still the old closed one, so no new prompt was even
        // created.
        app.settle(2000);
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aForcedUpgradeCannotBeDismissed() throws Exception {
        launchWithUpgrade(1);
        Dialog dialog = upgradeDialog();
        // Back on a forced prompt must leave it showing, and no ignore button is offered.
        dialog.onBackPressed();
        app.settle(300);
        assertTrue(dialog.isShowing());
        assertFalse(app.shows("忽略"));

        app.tapText(app.current().getString(R.string.btn_upgrade));
        // the splash asked for permissions first; then the viewer opens the download
        Intent viewer = app.takeOutside().intent;
        // The first intent sent to another app may be the permission request; if its action is not
        // VIEW, the next queued one is taken.
        viewer = Intent.ACTION_VIEW.equals(viewer.getAction()) ? viewer : app.takeOutside().intent;
        assertEquals("https://download.example/seller.apk", viewer.getDataString());
        // and the prompt comes back
        app.until(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theUpgradePageOpensWithItsData() throws Exception {
        // LoginActivity only hosts the fragment start here; no login takes place.
        app.launch(LoginActivity.class, new Intent());
        UpgradeEntity entity = new UpgradeEntity();
        entity.needUpdate = true;
        entity.version = "2.0.0";
        entity.description = "修复若干问题";
        Bundle data = new Bundle();
        // The fragment reads the entity from its arguments under KEY_DATA, as the check below
        // shows.
        data.putParcelable("KEY_DATA", entity);
        ActivityIntentBuilder.createBuilder().putExtras(data).startFragment(app.current(), UpgradeFragment.class);

        // The wait ends once UpgradeFragment is the outermost shown fragment of the current
        // activity.
        app.until(() -> !app.fragments().isEmpty() && app.fragments().get(0) instanceof UpgradeFragment);
        assertEquals("2.0.0", app.text(R.id.text_version));
        assertEquals("修复若干问题", app.text(R.id.text_desc));
        // the entity crossed the intent whole
        assertTrue(((UpgradeEntity) app.fragments().get(0).getArguments().getParcelable("KEY_DATA")).isNeedUpdate());
        // Closing has to remove the fragment from the shown list.
        app.tap(R.id.btn_close);
        app.until(() -> app.fragments().isEmpty());
    }
}
