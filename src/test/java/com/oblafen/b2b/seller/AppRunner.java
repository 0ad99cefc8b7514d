package com.oblafen.b2b.seller;

import android.content.Intent;

import com.oblafen.b2b.seller.model.entity.UserEntity;
import com.oblafen.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the app in Robolectric from its manifest (App, then LaunchActivity) and prints each screen
 * it reaches. Not part of the test run: see the README for its command.
 * -Dapp.user=N: a stored login with memberId N before the start.
 * -Dapp.steps="tap btn_login; type edit_username 13800000000; tapText 登录; back; wait 3": one step
 * after another (ids by resource name), the screen printed after each.
 * The screen is a phone's (360 x 640 dp): on Robolectric's smaller default the home tools show one row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class AppRunner {

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver();
        String user = System.getProperty("app.user", "");
        if (!user.isEmpty()) {
            UserEntity entity = new UserEntity();
            entity.memberId = Long.parseLong(user);
            AppDriver.storeUser(entity);
        }
        app.launch(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        app.settle(6000);
        System.out.println("== start\n" + app.describe());
        for (String step : System.getProperty("app.steps", "").split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            switch (words[0]) {
                case "tap":
                    app.tap(id(app, words[1]));
                    break;
                case "tapText":
                    app.tapText(step.trim().substring("tapText".length()).trim());
                    break;
                case "type":
                    app.type(id(app, words[1]), words.length > 2 ? words[2] : "");
                    break;
                case "back":
                    app.back();
                    break;
                case "wait":
                    app.settle((long) (Double.parseDouble(words[1]) * 1000));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            app.settle(2000);
            System.out.println("== " + step.trim() + "\n" + app.describe());
        }
    }

    private static int id(AppDriver app, String name) {
        return app.current().getResources().getIdentifier(name, "id", app.current().getPackageName());
    }
}
