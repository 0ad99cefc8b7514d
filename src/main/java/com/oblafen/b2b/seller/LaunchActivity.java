/*
 * Splash screen that hides the system bars, waits, then routes to login or the main screen. On API
 * levels above 21 it first asks for storage and phone-state permissions, and only when that
 * permission stream completes does it start a 3.5 s timer; older levels start a 2 s timer at once.
 * When the timer fires, a launch URI sends the user to login with that URI attached; otherwise the
 * stored login-history user picks the target. The timer's subscription sits in a field so
 * onDestroy can cancel it.
 */
package com.oblafen.b2b.seller;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import rx.subscriptions.CompositeSubscription;

import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.ui.login.LoginActivity;
import com.oblafen.base.BaseLiveDataActivity;
import com.oblafen.util.ActivityIntentBuilder;
import com.oblafen.util.RxUtils;

import java.util.concurrent.TimeUnit;

public class LaunchActivity extends BaseLiveDataActivity {
    /**
     * Asked for only on the API above 21 path; requestEach emits one result per entry here.
     */
    private static String [] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE };

    /**
     * Stays null until the permission flow completes (or the older-API branch runs), so onDestroy
     * must null-check it.
     */
    CompositeSubscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUi();
        requestPermissionsAndStart();
    }

    private void jumpToNext() {
        // Intent data is present when the app is opened through a URI; that URI is forwarded to
        // login instead of checking the stored user.
        if (getIntent().getData() != null) {
            openLoginWithUri(getIntent().getData().toString());
        } else {
            routeByLoginState("");
        }
    }

    private void openLoginWithUri(String from) {
        if (!TextUtils.isEmpty(from)) {
            // REORDER_TO_FRONT brings an existing LoginActivity in the task forward instead of
            // stacking a new one, and the URI travels on as its intent data.
            ActivityIntentBuilder.createBuilderFor(this, LoginActivity.class)
                      .setData(Uri.parse(from))
                      .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                      .setTransitionAnim(R.anim.abc_fade_in, R.anim.abc_fade_out)
                      .finishActivity(this)
                      .start();
        }
    }

    private void routeByLoginState(Object isDelay) {
        // A stored user with a member id goes to the main screen, anyone else to login
        RxUtils.subscribe(UserModel.getInstance().getLoginHisUser(),
                 entity -> ActivityIntentBuilder.createBuilderFor(this, (entity != null && entity.memberId > 0) ? MainActivity.class : LoginActivity.class)
                                          .setTransitionAnim(R.anim.abc_fade_in, R.anim.abc_fade_out)
                                          .finishActivity(this)
                                          .start()
                 );

    }

    @SuppressWarnings("deprecation")
    private void hideSystemUi() {
        // Hiding the navigation bar works on every level, but the immersive and fullscreen flags
        // exist only from API 19, so they are OR-ed in there alone.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= 19) {
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    private void requestPermissionsAndStart() {
        // The comparison is strict, so API 22 and up take the permission path and API 21 takes the
        // plain 2 s delay.
        if (Build.VERSION.SDK_INT > 21) {
            getRxPermission().requestEach(PERMISSIONS)
                             .subscribe(granted -> {
                                 // do nothing
                             }, error -> {
                                 // do nothing
                             }, () -> {
                                 // Navigation waits for the completion callback, i.e. after every
                                 // permission has been answered; the per-item and error callbacks
                                 // ignore results, so a denial still reaches this point.
                                 subscription = new CompositeSubscription();
                                 // delay emits off the main thread, and observeOn moves delivery
                                 // back to it because starting activities and finish must run on
                                 // the UI thread.
                                 subscription.add(rx.Observable.just(1)
                                                          .delay(3500, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                                          .subscribe(t -> {
                                                              jumpToNext();
                                                              // Closing the splash here keeps Back on the next
                                                              // screen from returning to it.
                                                              finish();
                                                          }));
                             });
        } else {
            subscription = new CompositeSubscription();
            subscription.add(rx.Observable.just(1)
                                     .delay(2000, TimeUnit.MILLISECONDS).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                     .subscribe(t -> {
                                         jumpToNext();
                                         finish();
                                     }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left or recreated before the delay ends starts no next screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
