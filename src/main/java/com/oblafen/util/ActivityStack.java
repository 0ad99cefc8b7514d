/*
 * Keeps a process-wide list of live activities so that all of them can be finished at once.
 * Activities join through addActivity and leave through removeActivity, and each change to the
 * list is made while holding a lock on the list.
 */
package com.oblafen.util;

import android.app.Activity;

import java.util.ArrayList;

public class ActivityStack {
    private static ArrayList<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        synchronized (activities) {
            for (Activity a : activities) {
                a.finish();
            }
        }
        activities.clear();
    }
}
