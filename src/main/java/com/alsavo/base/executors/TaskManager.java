/*
 * Runs Task objects off the main thread and delivers their results back on it, cancelling them
 * when an owning activity or fragment is destroyed. submit wraps each Task in a TaskWrapper. The
 * wrapper uses submit(Runnable) for the background step and postResult for the main-thread step.
 * All managers share one cached thread pool.
 */
package com.alsavo.base.executors;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.alsavo.base.log.DDLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 任务管理器
 *
 */
public class TaskManager implements LifecycleListener {

    private static final String TAG = "TaskManager";
    private static final ExecutorService EXECUTOR_SERVICE = Executors.newCachedThreadPool();

    final Handler mHandler = new Handler(Looper.getMainLooper());
    @Nullable
    private Object mContainer;

    private final List<TaskWrapper> mTaskWrappers = new ArrayList<>();
    /**
     * Set by params and reused for every later submit until replaced, so call params before submit
     * when a task needs its own values.
     */
    private Object[] mParams;
    private Lifecycle mLifecycle;

    private TaskManager(@Nullable Object container) {
        mContainer = container;
    }

    public static TaskManager newInstance(@Nullable Object container) {
        return new TaskManager(container);
    }

    void removeFromContainer() {
        if (mLifecycle != null) {
            mLifecycle.removeListener(this);
        }
    }

    public TaskManager params(Object... params) {
        mParams = params;
        return this;
    }

    public RunningTask submit(Task task) {
        return createRunningTask(task);
    }

    private RunningTask createRunningTask(Task task) {
        TaskWrapper taskWrapper = new TaskWrapper<>(task);
        taskWrapper.setTaskManager(this);
        mTaskWrappers.add(taskWrapper);
        // A container that is not an activity or fragment yields null, so its tasks are not
        // cancelled automatically on destroy.
        Lifecycle lifecycleCallback = TaskManagerHelper.getLifecycleCallback(mContainer);
        if (lifecycleCallback != null) {
            mLifecycle = lifecycleCallback;
            mLifecycle.addListener(this);
        }
        taskWrapper.submit(mParams);
        return taskWrapper;
    }

    @Override
    public void onDestroy() {
        // Cancels every task submitted through this manager, including ones that already finished.
        for (TaskWrapper taskWrapper : mTaskWrappers) {
            taskWrapper.cancel();
        }
    }

    Future<?> submit(Runnable runnable) {
        final Runnable weakRunnable = getWeakRunnable(runnable);
        final Future<?> submit;
        if (weakRunnable == null) {
            submit = null;
            DDLog.d(TAG, "weakRunnable == null gc happened");
        } else {
            submit = EXECUTOR_SERVICE.submit(weakRunnable);
        }
        return submit;
    }

    private Runnable getWeakRunnable(Runnable r) {
        final WeakReference<Runnable> w = new WeakReference<>(r);
        return w.get();
    }

    void postResult(Runnable runnable) {
        mHandler.post(runnable);
    }
}
