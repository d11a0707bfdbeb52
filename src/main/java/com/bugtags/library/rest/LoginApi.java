/*
 * Reads the cached login response after making sure the request cache is loaded.
 */
package com.bugtags.library.rest;

import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.utils.JsonData;

/**
 * desc   : 缓存的登录结果（退出登录即删除该缓存）
 */
public class LoginApi {

    /** 没有登录缓存（或缓存的是失败的登录）时返回 null */
    public static JsonData loadCached() {
        // Loads the disk cache first so the read sees stored entries.
        CachedHttp.getInstance().getRequestQueue().getCache().initialize();
        JsonData data = LoginService.fetchLoginState();
        return data == null || data.size() == 0 || data.getInt("ret") != 0 ? null : data;
    }
}
