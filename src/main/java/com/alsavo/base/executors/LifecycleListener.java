/*
 * Callback run when the lifecycle it is registered with is destroyed.
 */
package com.alsavo.base.executors;

public interface LifecycleListener {

    void onDestroy();
}
