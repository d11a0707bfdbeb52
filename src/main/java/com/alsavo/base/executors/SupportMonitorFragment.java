/*
 * Support-library Fragment that owns one ActivityFragmentLifecycle and passes its onDestroy on to
 * it once the superclass's onDestroy has returned.
 */
package com.alsavo.base.executors;

import android.support.v4.app.Fragment;

/**
 * 监听SupportFragment的生命周期
 *
 */
public class SupportMonitorFragment extends Fragment {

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
