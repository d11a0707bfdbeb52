/*
 * Carries one Task through its three steps: onPreExecute on the caller's thread, doInBackground on
 * TaskManager's pool, then onPostExecute posted to the main thread. cancel clears the task, so any
 * step not yet started is skipped.
 */
package com.alsavo.base.executors;

import android.support.annotation.Nullable;

import com.alsavo.base.log.DDLog;

import java.util.concurrent.Future;

class TaskWrapper<Result> implements RunningTask {
    private TaskManager mTaskManager;
    /**
     * Volatile because cancel clears it on one thread while the pool thread and the posted result
     * read it.
     */
    private volatile Task<Result> mTask;
    @Nullable
    private Future<?> mFuture;

    public static final String TAG = "TaskWrapper";

    TaskWrapper(Task<Result> task) {
        mTask = task;
    }

    /**
     * 设置mTaskManager
     * @param taskManager
     */
    void setTaskManager(TaskManager taskManager) {
        mTaskManager = taskManager;
    }

    /**
     * 依次执行onPreExcute(),doInBackground(params),onPostExecute()
     */
    void submit(final Object[] params) {
        mTask.onPreExecute();
        DDLog.d(TAG, "submit task params >>>> ", params);
        mFuture = mTaskManager.submit(new Runnable() {
            @Override
            public void run() {
                // Copied into a local so a cancel after the null check cannot clear it before
                // doInBackground is called.
                final Task<Result> task = mTask;
                if (task != null) {
                    final Result result = task.doInBackground(params);
                    DDLog.d(TAG, "finish doInBackground");
                    logTaskStatus();
                    postResult(result);
                }
            }
        });
    }

    private void logTaskStatus() {
        DDLog.d(TAG, "task==null >>> ", mTask == null);
    }

    private void postResult(final Result result) {
        if (mTask != null) {
            mTaskManager.postResult(new Runnable() {
                @Override
                public void run() {
                    DDLog.d(TAG, "postResult");
                    logTaskStatus();
                    // Checked again because cancel may run after the result was posted but before
                    // it is delivered.
                    if (mTask != null) {
                        mTask.onPostExecute(result);
                    }
                }
            });
        } else {
            DDLog.d(TAG, "task lost");
        }
    }

    @Override
    public void cancel() {
        mTaskManager.removeFromContainer();
        if (mFuture != null) {
            mFuture.cancel(true);
        }
        mTask = null;
        DDLog.d(TAG, "task canceled");
    }
}
