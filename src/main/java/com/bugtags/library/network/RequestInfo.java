/*
 * Base request description: subclass builders set method, path and cache key, and the URL is
 * rebuilt from SdkConfig on every call.
 */
package com.bugtags.library.network;

import com.bugtags.library.biz.SdkConfig;

/**
 * desc   : 一个接口请求的描述：方法、路径（接在 SdkConfig.getApiUrl() 后）、缓存键和缓存策略
 */
public abstract class RequestInfo {

    public interface HeaderReceiver {
        void addHeader(String key, String value);
    }

    protected int method;
    /**
     * Empty by default, so the URL is the API root alone.
     */
    protected String path = "";
    protected String cacheKey;
    /**
     * Inactive with a ttl of 0 unless a subclass replaces it.
     */
    protected CachePolicy cachePolicy = new CachePolicy(CachePolicy.Status.INACTIVE, 0);

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return getFullUrl();
    }

    public String getFullUrl() {
        return SdkConfig.getApiUrl() + path;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }
}
