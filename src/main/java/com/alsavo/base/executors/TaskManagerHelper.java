/*
 * Turns a task container into a Lifecycle by finding or adding a monitor fragment under
 * FRAGMENT_TAG in the container's fragment manager. That fragment's lifecycle then tells
 * TaskManager when to cancel. Support-library activities and fragments get a
 * SupportMonitorFragment, and framework ones get a MonitorFragment.
 */
package com.alsavo.base.executors;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

public class TaskManagerHelper {

    private static final String FRAGMENT_TAG = "2333";

    @Nullable
    static Lifecycle getLifecycleCallback(Object container) {
        // FragmentActivity is tested before Activity because it is also an Activity but needs the
        // support fragment manager; null or any other object gives null.
        return container instanceof FragmentActivity ? fromFragmentActivity((FragmentActivity) container) : container instanceof Activity ? fromActivity((Activity) container) : container instanceof Fragment ? fromFragment((Fragment) container) : container instanceof android.support.v4.app.Fragment ? fromV4Fragment((android.support.v4.app.Fragment) container) : null;

    }

    private static Lifecycle fromActivity(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        return fragmentGet(fm);
    }

    private static Lifecycle fromFragment(Fragment fragment) {
        final Lifecycle lifecycle;
        // getChildFragmentManager exists on framework fragments only from API 17, so older devices
        // get no lifecycle and no automatic cancel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            FragmentManager fm = fragment.getChildFragmentManager();
            lifecycle = fragmentGet(fm);
        } else {
            lifecycle = null;
        }
        return lifecycle;
    }

    private static Lifecycle fromFragmentActivity(FragmentActivity fragmentActivity) {
        android.support.v4.app.FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        return supportFragmentGet(fm);
    }

    private static Lifecycle supportFragmentGet(android.support.v4.app.FragmentManager fm) {
        SupportMonitorFragment f = (SupportMonitorFragment) fm
                .findFragmentByTag(FRAGMENT_TAG);
        // Reuses an existing tagged monitor instead of adding another for each submit;
        // commitAllowingStateLoss lets the add go through even after state was saved.
        if (f == null) {
            f = new SupportMonitorFragment();
            fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return f.getLifecycle();
    }

    private static Lifecycle fragmentGet(FragmentManager fm) {
        MonitorFragment f = (MonitorFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (f == null) {
            f = new MonitorFragment();
            fm.beginTransaction().add(f, FRAGMENT_TAG).commitAllowingStateLoss();
        }
        return f.getLifecycle();
    }

    private static Lifecycle fromV4Fragment(android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentManager fm = fragment.getChildFragmentManager();
        return supportFragmentGet(fm);
    }
}
