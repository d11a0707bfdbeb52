package com.alsavo.base.executors;

/**
 * 可取消接口
 */
public interface Cancellable {

    /**
     * 取消某个任务
     */
    void cancel();
}
