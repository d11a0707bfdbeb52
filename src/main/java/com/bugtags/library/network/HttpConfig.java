/*
 * Holds a base URL and default headers, set through a builder that writes into a single config
 * instance.
 */
package com.bugtags.library.network;

import java.util.HashMap;

/**
 * desc   : CachedHttp 的配置：接口根地址和每个请求都带的头
 */
public class HttpConfig {
    private String baseUrl;
    private HashMap<String, String> headers = new HashMap<String, String>();

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns the live map, so changes made through it alter this config.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final HttpConfig config = new HttpConfig();

        public Builder setBaseUrl(String baseUrl) {
            config.baseUrl = baseUrl;
            return this;
        }

        public Builder setHeaders(HashMap headers) {
            // Copies the given map, so later changes to the caller's map do not reach the config;
            // a null map throws.
            config.headers = new HashMap<String, String>(headers);
            return this;
        }

        public HttpConfig build() {
            return config;
        }
    }
}
