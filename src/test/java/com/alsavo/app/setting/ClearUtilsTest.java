/*
 * Checks that ClearUtils.clear deletes a file under the app cache directory, a file in the webview
 * directory's Cache folder and every DDCacheBean row, while the cache directory itself survives.
 * beforeClean must already have run once when clear returns, while finishClean is awaited through
 * the main looper.
 */
package com.alsavo.app.setting;

import android.content.Context;

import com.alsavo.base.context.DDApplication;
import com.alsavo.base.db.sqlite.SqlBuilder;
import com.alsavo.baseui.rest.ContentStandIn;
import com.alsavo.commons.dbbean.DDCacheBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClearUtilsTest {
    /** ClearUtils holds its callback weakly: the test keeps it */
    private ClearUtils.Callback callback;

    @Test
    public void clearsCachedFilesAndCacheRows() throws Exception {
        DDApplication app = DDApplication.getApp();
        // The volley subdirectory is created first because createNewFile needs an existing parent.
        File cached = new File(app.getCacheDir(), "volley/some-entry");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        File webCache = new File(app.getDir("webview", Context.MODE_PRIVATE), "Cache/data_1");
        webCache.getParentFile().mkdirs();
        assertTrue(webCache.createNewFile());
        DDCacheBean bean = new DDCacheBean();
        bean.key = "contents/list";
        bean.data = "[]";
        app.getDb().save(bean);
        // A null where clause selects all cache rows. The same query is used before and after
        // clearing.
        String all = SqlBuilder.getSelectSQLByWhere(DDCacheBean.class, null);
        assertEquals(1, app.getDb().findAllBySql(DDCacheBean.class, all).size());

        // An array, so the anonymous callback can count its calls: index 0 counts beforeClean,
        // index 1 counts finishClean.
        final int[] calls = new int[2];
        callback = new ClearUtils.Callback() {
            @Override
            public void beforeClean() {
                calls[0]++;
            }

            @Override
            public void finishClean() {
                calls[1]++;
            }
        };
        ClearUtils.clear(callback);
        // No waiting is done here: beforeClean has to have run exactly once by the time clear
        // returns.
        assertEquals(1, calls[0]);
        ContentStandIn.await(() -> calls[1] == 1);

        assertFalse(cached.exists());
        assertFalse(webCache.exists());
        // Only the contents go; the cache directory itself is kept.
        assertTrue(app.getCacheDir().isDirectory());
        assertEquals(0, app.getDb().findAllBySql(DDCacheBean.class, all).size());
    }
}
