/*
 * Returns the cached init response, or starts a fresh init request whose results go to the given
 * Volley listeners.
 */
package com.bugtags.library.rest;

import com.android.volley.Response;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.utils.JsonData;

/**
 * desc   : 初始化数据（/stat/init）：上次缓存的结果和新的请求
 */
public class InitDataApi {

    /** 没有缓存时返回 null */
    public static JsonData loadCached() {
        // 磁盘缓存由请求队列的线程异步载入，读之前先确保已载入
        CachedHttp.getInstance().getRequestQueue().getCache().initialize();
        JsonData data = InitStatService.fetchStatInit();
        // An empty cached object counts as no cache.
        return data == null || data.size() == 0 ? null : data;
    }

    public static void request(Response.Listener listener, Response.ErrorListener errorListener) {
        InitStatService.sendStatInit(listener, errorListener);
    }
}
