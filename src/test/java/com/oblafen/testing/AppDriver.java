/*
 * Keeps its own back stack of ActivityControllers alongside a stack of request codes. launch
 * pushes the first activity, and every step of settle or until idles the main looper for 10 ms,
 * sleeps 10 ms and lets follow handle at most one event. A start with no component is queued in
 * outside, and a start of an app activity stops the top and pushes the new one. A finishing top is
 * popped and destroyed, its result goes to the activity below, and that one is resumed. Views are
 * looked up among shown ones, the latest open dialog first, and tap, tapText, type, back and
 * answer settle afterwards. describe renders the screen as text for shows and for timeout
 * messages.
 */
package com.oblafen.testing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.oblafen.b2b.seller.model.UserModel;
import com.oblafen.b2b.seller.model.entity.UserEntity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.schedulers.Schedulers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as a person would use it: starts activities the app starts, hands
 * results back, runs the main looper alongside the app's background threads, and describes what
 * the screen shows.
 */
public class AppDriver {

    /**
     * The top of the deque is the current activity; requestCodes is pushed and popped in step with
     * it, so both always have the same length.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** A finished activity may still start the next one, as the splash does. */
    private Activity last;
    /** Intents for other apps (camera, viewer): a test answers them with answer(). */
    private final Deque<ShadowActivity.IntentForResult> outside = new ArrayDeque<>();

    /** Static state of the app's singletons, cleared so that every test starts from nothing. */
    public static void resetApp() throws Exception {
        // Each pair names a class and one of its static fields, which is set to null; the names
        // are looked up by reflection, so renaming a field makes this throw.
        for (String[] field : new String[][]{
                {"com.oblafen.b2b.seller.model.dao.DBHelper", "instance"},
                {"com.oblafen.b2b.seller.model.UserModel", "userModel"},
                {"com.oblafen.b2b.seller.model.InitModel", "mInitModel"},
                {"com.oblafen.http.SignerHelper", "signerHelper"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        // the file provider keeps the roots of the first test's folders
        Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Stores a logged-in user, as a previous login would have. */
    public static void storeUser(UserEntity user) throws Exception {
        // The stored user is read back until its memberId matches, so the save has finished before
        // the test goes on.
        UserModel.getInstance().setUserEntity(user);
        Waits.until(() -> {
            UserEntity stored = UserModel.getLoginHisUser().subscribeOn(Schedulers.io()).toBlocking().first();
            return stored != null && stored.memberId == user.memberId;
        });
    }

    /** Room refuses the main thread, which tests run on. */
    public static <T> T io(Observable<T> o) {
        // Blocks until the first item arrives; an Observable that completes empty makes first()
        // throw.
        return o.subscribeOn(Schedulers.io()).toBlocking().first();
    }

    public Activity launch(Class<? extends Activity> cls, Intent intent) {
        // -1 marks an activity that hands no result back.
        push(cls, intent, -1);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the app for about the given time, following the screens it opens and closes. */
    public void settle(long millis) throws Exception {
        // Takes at least one step, even for 0 ms.
        long end = System.currentTimeMillis() + millis;
        do {
            step();
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the app until the condition holds. */
    public void until(Callable<Boolean> condition) throws Exception {
        // The condition is checked before each step, so one that already holds takes no step;
        // after 30 seconds the screen's description goes into the failure.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on screen:\n" + describe());
            }
            step();
        }
    }

    private void step() throws Exception {
        // idleFor moves the main looper's clock 10 ms ahead and runs what falls due, and the real
        // sleep gives background threads time to post their work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        Thread.sleep(10);
        follow();
    }

    @SuppressWarnings("unchecked")
    private void follow() throws Exception {
        Activity top = current();
        if (top == null && last == null) {
            return;
        }
        // When the stack is empty, the last finished activity is asked, because a splash may start
        // the next screen after it was popped.
        ShadowActivity.IntentForResult started = shadowOf(top != null ? top : last).getNextStartedActivityForResult();
        // No component means an intent for another app: it is queued for takeOutside and nothing
        // else happens in this step.
        if (started != null && started.intent.getComponent() == null) {
            outside.add(started);
            return;
        }
        if (started != null) {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(started.intent.getComponent().getClassName());
            if (top != null) {
                // The top is paused and stopped before the new activity is built, in the order the
                // system uses.
                stack.peek().pause().stop();
            }
            push(cls, started.intent, started.requestCode);
            return;
        }
        if (top != null && top.isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            last = top;
            // The code popped belongs to the activity just removed, since both stacks move
            // together.
            int requestCode = requestCodes.pop();
            done.pause().stop().destroy();
            Activity back = current();
            if (back == null) {
                return;
            }
            // A negative code, as launch pushes, gets no onActivityResult.
            if (requestCode >= 0) {
                // onActivityResult is protected, hence reflection.
                Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                result.setAccessible(true);
                // The result intent goes through a parcel too, so the receiver gets its own copy.
                result.invoke(back, requestCode, shadowOf(done.get()).getResultCode(), parceled(shadowOf(done.get()).getResultIntent()));
            }
            ActivityController<? extends Activity> below = stack.peek();
            // An activity that finished itself in onActivityResult is not resumed; a later step
            // pops it.
            if (!back.isFinishing()) {
                below.start().resume();
            }
        }
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        // setup drives the new activity through create, start and resume before it is pushed.
        stack.push(Robolectric.buildActivity(cls, parceled(intent)).setup());
        requestCodes.push(requestCode);
    }

    /** An intent as the other side gets it: through a parcel, as the system passes it, so no extra is shared. */
    private static Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The parcel is rewound to its start before reading, and it is recycled in finally,
            // even if reading throws.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The oldest intent the app sent to another app (camera, viewer), or null. */
    public ShadowActivity.IntentForResult takeOutside() {
        // Returns null once the queue is empty.
        return outside.poll();
    }

    /** Hands the other app's result to the current activity, as the system would. */
    public void answer(ShadowActivity.IntentForResult started, int resultCode, Intent data) throws Exception {
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // The result goes to whichever activity is current, then the app runs for 300 ms.
        result.invoke(current(), started.requestCode, resultCode, data);
        settle(300);
    }

    public void back() throws Exception {
        current().onBackPressed();
        settle(300);
    }

    /** The shown view with the id, in an open dialog first; else the first one with it. */
    public View view(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is searched only while it shows; a hit there takes precedence over the
        // activity.
        View v = dialog != null && dialog.isShowing() ? findShown(dialog.getWindow().getDecorView(), id) : null;
        if (v == null) {
            v = findShown(current().getWindow().getDecorView(), id);
        }
        // findViewById may return a hidden view, which tap rejects and text still reads.
        return v != null ? v : current().findViewById(id);
    }

    private static View findShown(View v, int id) {
        // A hidden view prunes its whole subtree.
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findShown(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void tap(int id) throws Exception {
        View v = view(id);
        if (v == null || !v.isShown()) {
            throw new AssertionError("no shown view " + id + " on screen:\n" + describe());
        }
        v.performClick();
        settle(300);
    }

    /** Taps the shown view whose text is the given one, in a dialog first. */
    public void tapText(String text) throws Exception {
        View v = null;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            v = findText(dialog.getWindow().getDecorView(), text);
        }
        if (v == null) {
            v = findText(current().getWindow().getDecorView(), text);
        }
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" on screen:\n" + describe());
        }
        v.performClick();
        settle(300);
    }

    public void type(int id, String text) throws Exception {
        ((EditText) view(id)).setText(text);
        settle(100);
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static View findText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        // The whole text must match exactly, not just a part of it.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View clickable = v;
            // Climbs to the nearest clickable ancestor, such as a clickable row holding the label;
            // if none is clickable, the text view itself is tapped.
            while (!clickable.isClickable() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.isClickable() ? clickable : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown fragments of the current activity, outermost first. */
    public List<Fragment> fragments() {
        List<Fragment> shown = new ArrayList<>();
        // An activity without support fragments gives an empty list.
        if (current() instanceof FragmentActivity) {
            collect(((FragmentActivity) current()).getSupportFragmentManager().getFragments(), shown);
        }
        return shown;
    }

    private static void collect(List<Fragment> fragments, List<Fragment> shown) {
        for (Fragment f : fragments) {
            // Fragment lists may hold nulls; the walk is depth first, so each parent precedes its
            // children.
            if (f != null && f.isVisible() && f.getView() != null && f.getView().isShown()) {
                shown.add(f);
                collect(f.getChildFragmentManager().getFragments(), shown);
            }
        }
    }

    public boolean shows(String text) {
        // A substring search over describe, so it also matches class names, hints and the last
        // toast.
        return describe().contains(text);
    }

    /** What a person sees: the activity, its shown fragments, texts, an open dialog and the last toast. */
    public String describe() {
        StringBuilder sb = new StringBuilder();
        Activity top = current();
        sb.append("activity: ").append(top == null ? "none" : top.getClass().getSimpleName()).append('\n');
        List<String> names = new ArrayList<>();
        for (Fragment f : fragments()) {
            names.add(f.getClass().getSimpleName());
        }
        sb.append("fragments: ").append(names).append('\n');
        if (top != null) {
            sb.append("texts: ").append(texts(top.getWindow().getDecorView(), new ArrayList<>())).append('\n');
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("dialog: ").append(texts(dialog.getWindow().getDecorView(), new ArrayList<>())).append('\n');
        }
        // The text of the latest toast Robolectric recorded is added if there is one.
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            sb.append("toast: ").append(toast).append('\n');
        }
        return sb.toString();
    }

    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            // Empty texts are skipped; an empty EditText shows its hint in brackets instead.
            if (text.length() > 0) {
                out.add(text.toString());
            } else if (v instanceof EditText && ((EditText) v).getHint() != null) {
                out.add("[" + ((EditText) v).getHint() + "]");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
