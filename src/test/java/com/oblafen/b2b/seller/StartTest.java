/*
 * Robolectric tests of the start path. Each test resets the app and may store a logged-in user. It
 * then launches LaunchActivity with a MAIN intent and waits for the expected activity and first
 * fragment. With no stored user the path ends on LoginActivity showing the shortcut SMS login
 * fragment; with one it ends on MainActivity showing HomeFragment.
 */
package com.oblafen.b2b.seller;

import android.content.Intent;

import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.b2b.seller.ui.home.HomeFragment;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.b2b.seller.ui.login.fragment.ShortcutLoginFragment;
import com.oblafen.testing.AppDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private final AppDriver app = new AppDriver();

    /**
     * Runs before each test so that a user stored by one test cannot steer where the next one
     * starts.
     */
    @Before
    public void reset() throws Exception {
        AppDriver.resetApp();
    }

    @Test
    public void withoutALoginTheSplashLeadsToSmsLogin() throws Exception {
        app.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));

        app.until(() -> app.current() instanceof LoginActivity);
        assertTrue(app.describe(), app.fragments().get(0) instanceof ShortcutLoginFragment);
    }

    @Test
    public void aStoredUserGoesToTheHomePage() throws Exception {
        UserEntity user = new UserEntity();
        user.memberId = 5;
        AppDriver.storeUser(user);

        app.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));

        app.until(() -> app.current() instanceof MainActivity);
        assertTrue(app.describe(), app.fragments().get(0) instanceof HomeFragment);
    }
}
