/*
 * Platform Fragment that owns an ActivityFragmentLifecycle and passes its own onDestroy on to it,
 * after the superclass's onDestroy.
 */
package com.alsavo.base.executors;

import android.app.Fragment;

/**
 * 监听fragment生命周期
 *
 */
public class MonitorFragment extends Fragment {

    private ActivityFragmentLifecycle mLifecycle = new ActivityFragmentLifecycle();

    public ActivityFragmentLifecycle getLifecycle() {
        return mLifecycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLifecycle.onDestroy();
    }
}
