/*
 * Lets callers register and unregister listeners with a lifecycle source.
 */
package com.alsavo.base.executors;

/**
 * 生命周期接口
 *
 */
public interface Lifecycle {

    void addListener(LifecycleListener listener);

    void removeListener(LifecycleListener listener);
}
