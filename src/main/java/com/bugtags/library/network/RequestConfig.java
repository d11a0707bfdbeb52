/*
 * Request whose builder sets only method and path on one instance; it keeps the inactive default
 * cache policy and a null cache key.
 */
package com.bugtags.library.network;

/**
 * desc   : 不经 RestService 的一次性请求（如上传）
 */
public class RequestConfig extends RequestInfo {

    public static class Builder {
        private final RequestConfig request = new RequestConfig();

        public Builder method(int method) {
            request.method = method;
            return this;
        }

        public Builder path(String path) {
            request.path = path;
            return this;
        }

        public RequestConfig build() {
            return request;
        }
    }
}
