/*
 * Task with no result: doInBackground runs the subclass's inBackground and then returns null.
 */
package com.alsavo.base.executors;

/**
 * 简单的异步任务
 */
public abstract class EasyTask extends TaskAdapter<Void> {

    // 真正执行的方法
    @Override
    public Void doInBackground(Object[] params) {
        inBackground();
        return null;
    }

    // 具体执行的方法
    protected abstract void inBackground();
}
