/*
 * Keeps weakly held listeners and tells each one when onDestroy is called; a listener added after
 * that is told at once, since isDestroyed is never reset.
 */
package com.alsavo.base.executors;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 监听者集合：所在的Activity/Fragment销毁时通知每个监听者
 */
class ActivityFragmentLifecycle implements Lifecycle {
    private final Set<LifecycleListener> lifecycleListeners =
            Collections.newSetFromMap(new WeakHashMap<LifecycleListener, Boolean>());
    private boolean isDestroyed;

    @Override
    public void addListener(LifecycleListener listener) {
        lifecycleListeners.add(listener);
        if (isDestroyed) {
            listener.onDestroy();
        }
    }

    @Override
    public void removeListener(LifecycleListener listener) {
        lifecycleListeners.remove(listener);
    }

    void onDestroy() {
        isDestroyed = true;
        // Iterates over a copy so a listener can remove itself during its own callback.
        for (LifecycleListener listener : new java.util.ArrayList<LifecycleListener>(lifecycleListeners)) {
            listener.onDestroy();
        }
    }
}
