/*
 * Clears the app's caches off the UI thread. clear() starts an AsyncTask that calls beforeClean on
 * the UI thread, then runs the file, WebView, HTTP, image-path and cache-table deletions in the
 * background, and then calls finishClean.
 */
package com.alsavo.app.setting;

import android.os.AsyncTask;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.http.DDHttp;
import com.alsavo.base.utils.DDStorageUtils;
import com.alsavo.commons.dbbean.DDCacheBean;

import java.lang.ref.WeakReference;

public class ClearUtils {

	public static void clear(Callback callback) {
		new ClearTask(callback).execute();
	}

	public interface Callback {
		void beforeClean();
		void finishClean();
	}

	private static class ClearTask extends AsyncTask<Void, Void, Void> {
		private final WeakReference<Callback> mCallbackWeakReference;

		public ClearTask(Callback callback) {
			// The callback is held only weakly, so this task does not keep it alive; if it has
			// been collected, both hooks are skipped.
			mCallbackWeakReference = new WeakReference<Callback>(callback);
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// 缓存文件清理
			DDStorageUtils.deleteCacheDir();
			// WebView缓存清理
			DDStorageUtils.clearWebViewCache();
			// 网络请求缓存清理
			DDHttp.clearCache();
			DDStorageUtils.clearImgCachePath();
			// The where clause "1=1" matches every row, so this deletes all DDCacheBean records.
			DDApplication.getApp().getDb()
					.deleteByWhere(DDCacheBean.class, "1=1");
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			if (mCallbackWeakReference.get() != null) {
				mCallbackWeakReference.get().finishClean();
			}
		}

		@Override
		protected void onPreExecute() {
			if (mCallbackWeakReference.get() != null) {
				mCallbackWeakReference.get().beforeClean();
			}
		}
	}

}
