/*
 * Three-step task contract: onPreExecute and onPostExecute are marked for the UI thread, and
 * doInBackground for a worker thread.
 */
package com.alsavo.base.executors;

import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

/**
 * 任务接口
 * 
 * @param <Result>
 */
public interface Task<Result> {

	@UiThread
	void onPreExecute();

	@WorkerThread
	Result doInBackground(Object[] params);

	@UiThread
	void onPostExecute(Result result);
}
