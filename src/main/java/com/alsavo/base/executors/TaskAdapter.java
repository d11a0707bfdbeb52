/*
 * Task with empty pre and post hooks and a doInBackground that returns null, so subclasses
 * override only the steps they need.
 */
package com.alsavo.base.executors;

public abstract class TaskAdapter<Result> implements Task<Result> {

    /**
     * 异步任务执行前的准备工作
     */
    @Override
    public void onPreExecute() {

    }

    /**
     * 异步任务执行
     *
     * @param params
     *            执行时需要的参数.
     */
    @Override
    public Result doInBackground(Object[] params) {

        return null;
    }

    @Override
    public void onPostExecute(Result result) {

    }
}
