package com.alsavo.base.executors;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.alsavo.base.log.DDLog;

import java.lang.ref.WeakReference;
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

    private TaskWrapper mTaskWrapper;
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
        mTaskWrapper = new TaskWrapper<>(task);
        mTaskWrapper.setTaskManager(this);
        Lifecycle lifecycleCallback = TaskManagerHelper.getLifecycleCallback(mContainer);
        if (lifecycleCallback != null) {
            mLifecycle = lifecycleCallback;
            mLifecycle.addListener(this);
        }
        mTaskWrapper.submit(mParams);
        return mTaskWrapper;
    }

    @Override
    public void onDestroy() {
        if (mTaskWrapper != null) {
            mTaskWrapper.cancel();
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
