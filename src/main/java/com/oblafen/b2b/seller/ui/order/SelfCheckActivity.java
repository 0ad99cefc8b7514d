/*
 * Shows the order self-check screen with two pages, scan and hand input, stacked in one container
 * and switched by a bottom navigation bar. Both fragments are added once, with hand input hidden.
 * Selecting a tab hides one page and shows the other instead of replacing it, so the same
 * instances stay in use. The activity also sets up an OrderViewModel for itself.
 */
package com.oblafen.b2b.seller.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.oblafen.b2b.seller.R;
import com.oblafen.b2b.seller.ui.order.details.HandInputFragment;
import com.oblafen.b2b.seller.ui.order.details.ScanFragment;
import com.oblafen.base.BaseLiveDataActivity;
import com.oblafen.widget.BottomNavigationViewEx;

public class SelfCheckActivity extends BaseLiveDataActivity<OrderViewModel> {

    private BottomNavigationViewEx navigationView;
    FragmentTransaction transaction;
    Fragment scanFragment, handInputFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_self_check_layout);
        setTitle(getResources().getString(R.string.text_self_check));
        initViewModel(OrderViewModel.class, false, false);

        navigationView = findViewById(R.id.check_navigation_view);

        // These calls turn off the bar's animation and shifting modes. A null tint list leaves the
        // icons in their own colours.
        navigationView.enableAnimation(false);
        navigationView.enableShiftingMode(false);
        navigationView.enableItemShiftingMode(false);
        navigationView.setItemIconTintList(null);

        transaction = getSupportFragmentManager().beginTransaction();
        // Tabs are matched by title text, so a menu title that stops matching R.string.text_scan
        // or text_hand_input stops the switching. Each selection begins a new transaction because
        // a committed one cannot be committed again.
        navigationView.setOnNavigationItemSelectedListener(item -> {
            final CharSequence title = item.getTitle();
            transaction = getSupportFragmentManager().beginTransaction();
            if (TextUtils.equals(title, getResources().getString(R.string.text_scan))) {
                transaction.hide(handInputFragment).show(scanFragment).commit();
            } else if (TextUtils.equals(title, getResources().getString(R.string.text_hand_input))) {
                transaction.hide(scanFragment).show(handInputFragment).commit();
            }
            return true;
        });

        // A recreated activity gets both pages back, shown or hidden as they were.
        if (savedInstanceState != null) {
            scanFragment = getSupportFragmentManager().findFragmentByTag("scan");
            handInputFragment = getSupportFragmentManager().findFragmentByTag("hand");
            return;
        }
        // The tags scan and hand let the restore branch above find these fragments again. Hand
        // input starts hidden, so scan is the first page shown.
        scanFragment = new ScanFragment();
        handInputFragment = new HandInputFragment();

        transaction.add(R.id.check_frame, scanFragment, "scan").add(R.id.check_frame, handInputFragment, "hand").hide(handInputFragment).commitAllowingStateLoss();
    }
}
