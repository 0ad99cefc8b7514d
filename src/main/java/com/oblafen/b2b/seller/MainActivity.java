/*
 * Main screen that pages a single home fragment in a ViewPager and enforces
 * press-Back-twice-to-exit. The first press shows a toast and disarms exitArmed for 3.5 s; a
 * second press inside that window finishes the task's activities and shows the launcher home
 * screen. onPause cancels any pending re-arm and re-arms at once, so each return to the screen
 * starts with a warning press. backPressSubscription is created in initViewPager, so the back and
 * pause handlers depend on onCreate having run.
 */
package com.oblafen.b2b.seller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import rx.subscriptions.CompositeSubscription;

import com.oblafen.b2b.seller.ui.home.HomeFragment;
import com.oblafen.base.BaseLiveDataActivity;
import com.oblafen.base.FragmentAdapter;
import com.oblafen.util.ListUtils;
import com.oblafen.widget.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseLiveDataActivity {
    private ViewPager viewPager;
    private CompositeSubscription backPressSubscription;
    /**
     * true means the next Back only warns; false means a warning was shown within the last 3.5 s
     * and the next Back exits.
     */
    protected Boolean exitArmed = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setImmersive(this); // 沉浸式状态栏
        StatusBarUtils.setColor(this, 0, null);// 设置statusBar的颜色
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewpager);

        initViewPager();
    }

    private void initViewPager() {
       backPressSubscription = new CompositeSubscription();
        // Titles and fragments are built in the same order so each title lines up with the
        // fragment at the same position.
        ArrayList<String> titles = ListUtils
                .newArrayListOf(
                        getString(R.string.action_home)
                                );
        List<Fragment> fragments = ListUtils
                .newArrayListOf(
                        new HomeFragment()
                );
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments, titles));
        // Using the fragment count as the offscreen limit keeps every page alive; with one page
        // the limit is 1.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAnimationCacheEnabled(false);
    }

    @Override
    public void onBackPressed() {
        if (exitArmed) {
            showToast(viewPager, R.string.toast_back_again);
            exitArmed = false;
                // Example: press at 0 s warns, press at 2 s exits, but a press at 4 s warns again
                // because the timer has re-armed.
                backPressSubscription.add(rx.Observable.just(1)
                                         .delay(3500, TimeUnit.MILLISECONDS)
                                         .subscribe(t -> exitArmed = true));

        } else {
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity; the HOME intent that follows moves the user to the launcher.
            ActivityCompat.finishAffinity(this);
            final Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // clear() cancels the pending re-arm yet leaves the composite usable, so later Back
        // presses can add new timers.
        backPressSubscription.clear();
        exitArmed = true;
    }
}
