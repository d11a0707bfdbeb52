/*
 * Request built by writing the cache key, method and path straight into a single CacheRequest
 * instance.
 */
package com.bugtags.library.network;

/**
 * desc   : 带缓存的接口请求（RequestInfo 的同一概念，由各 RestService 构建）
 */
public class CacheRequest extends RequestInfo {

    public static class Builder {
        private final CacheRequest request = new CacheRequest();

        public Builder setCacheKey(String cacheKey) {
            request.cacheKey = cacheKey;
            return this;
        }

        public Builder setMethod(int method) {
            request.method = method;
            return this;
        }

        public Builder setPath(String path) {
            request.path = path;
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls after build still change the built
         * request.
         */
        public CacheRequest build() {
            return request;
        }
    }
}
