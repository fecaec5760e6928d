/*
 * Process-wide list of live activities, newest first. push adds at the front, so top returns the
 * most recent entry, and remove drops a given entry. finishAllExceptHome finishes and removes
 * every entry except HomeActivity.instance, or every entry when that instance is null.
 */
package com.solriza.yinzipu.utils;

import android.app.Activity;

import com.solriza.yinzipu.views.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStack {

    private List<Activity> activities;

    private ActivityStack() {
        this.activities = new ArrayList<>();
    }

    public static ActivityStack getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void push(Activity activity) {
        this.activities.add(0, activity);
    }

    public void remove(Activity activity) {
        if (this.activities.size() > 0) {
            this.activities.remove(activity);
        }
    }

    public Activity top() {
        return this.activities.size() > 0 ? this.activities.get(0) : null;
    }

    /**
     * Returns true only when HomeActivity.instance is null and at least one entry was finished.
     * Example: [Detail, Home] with the home instance set finishes Detail, leaves [Home] and
     * returns false. Null entries are left in the list. Removing through the iterator keeps the
     * loop free of ConcurrentModificationException.
     */
    public boolean finishAllExceptHome() {
        boolean allFinish = false;
        Iterator<Activity> activityIterator = this.activities.iterator();
        while (activityIterator.hasNext()) {
            Activity activity = activityIterator.next();
            if (null != activity) {
                if (HomeActivity.instance != null) {
                    if (!activity.equals(HomeActivity.instance)) {
                        activity.finish();
                        activityIterator.remove();
                    }
                } else {
                    allFinish = true;
                    activity.finish();
                    activityIterator.remove();
                }
            }
        }
        return allFinish;
    }

    private static class InstanceHolder {
        private static final ActivityStack INSTANCE = new ActivityStack();
    }
}
