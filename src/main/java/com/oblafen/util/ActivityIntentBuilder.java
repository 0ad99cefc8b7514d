/*
 * Builds one Intent through chained calls that each return the same builder, then launches it with
 * a slide transition. Data, extras, flags and animations all accumulate on the single Intent held
 * here. start() launches through the stored context, while the startFragment methods use the
 * activity passed to them and point the Intent at FragmentParentActivity.
 */
package com.oblafen.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.AnimRes;

import com.oblafen.base.FragmentParentActivity;
import com.oblafen.http.R;

public class ActivityIntentBuilder {
    /**
     * Set by the two-argument constructor or by setTargetClass; with the no-argument constructor
     * it stays null, and start() then launches nothing.
     */
    private Context context;
    private Intent intent;
    @AnimRes
    private int enterAnim = R.anim.right_in;
    @AnimRes
    private int exitAnim = R.anim.left_out;

    public ActivityIntentBuilder() {
        intent = new Intent();
    }

    public ActivityIntentBuilder(Context context, Class<?> clazz) {
        this.context = context;
        intent = new Intent(context, clazz);
    }

    public static ActivityIntentBuilder createBuilder() {
        return new ActivityIntentBuilder();
    }

    public static ActivityIntentBuilder createBuilderFor(Context context, Class<?> clazz) {
        return new ActivityIntentBuilder(context, clazz);
    }

    public ActivityIntentBuilder setData(Uri uri) {
        intent.setData(uri);
        return this;
    }

    public ActivityIntentBuilder setTargetClass(Context context, Class<?> clazz) {
        this.context = context;
        intent.setClass(this.context, clazz);
        return this;
    }

    public ActivityIntentBuilder putBooleanExtra(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityIntentBuilder putStringExtra(String key, String value) {
        intent.putExtra(key, value);
        return this;
    }

    public ActivityIntentBuilder putExtras(Bundle bundle) {
        intent.putExtras(bundle);
        return this;
    }

    public ActivityIntentBuilder addFlags(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /**
     * Finishes the given activity at once, at its place in the chain, not when start() later runs.
     */
    public ActivityIntentBuilder finishActivity(Activity activity) {
        activity.finish();
        return this;
    }

    /**
     * The pair replaces the default right_in/left_out pair and is used by start, startFragment and
     * startFragmentForResult.
     */
    public ActivityIntentBuilder setTransitionAnim(@AnimRes int enterAnimRes, @AnimRes int exitAnimRes) {
        exitAnim = exitAnimRes;
        enterAnim = enterAnimRes;
        return this;
    }

    /**
     * The stored context must be an Activity because it is cast for overridePendingTransition; any
     * other Context type fails the cast after the activity has already been started.
     */
    public ActivityIntentBuilder start() {
        if (context != null) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
        return this;
    }

    /**
     * Replaces any target class set earlier and stores the fragment Class, which is Serializable,
     * under KEY_FRAGMENT; extras and flags added before are kept.
     */
    public void startFragment(Activity activity, Class fragmentClass) {
        intent.setClass(activity, FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", fragmentClass);
        activity.startActivity(intent);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same redirection as startFragment, but the result comes back to the passed activity's
     * onActivityResult with reqCode.
     */
    public void startFragmentForResult(Activity activity, Class fragmentClass, int reqCode) {
        intent.setClass(activity, FragmentParentActivity.class);
        intent.putExtra("KEY_FRAGMENT", fragmentClass);
        activity.startActivityForResult(intent, reqCode);
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

}
