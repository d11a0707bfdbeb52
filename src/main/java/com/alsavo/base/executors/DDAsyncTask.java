/*
 * Static entry points that each return TaskManager.newInstance for a Context, a support Fragment,
 * a platform Fragment, or nothing.
 */
package com.alsavo.base.executors;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * DD异步任务入口
 *
 */
public class DDAsyncTask {

    public static TaskManager with(@Nullable Context context) {
        return TaskManager.newInstance(context);
    }

    public static TaskManager with(@Nullable Fragment fragment) {
        return TaskManager.newInstance(fragment);
    }

    public static TaskManager with(@Nullable android.app.Fragment fragment) {
        return TaskManager.newInstance(fragment);
    }

    /**
     * With no owner given, null is passed, which the Nullable parameters above also accept.
     */
    public static TaskManager with() {
        return TaskManager.newInstance(null);
    }
}
