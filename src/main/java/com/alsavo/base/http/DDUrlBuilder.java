/*
 * Builds a URL by appending path parts to a host, each add returning the builder for chaining.
 */
package com.alsavo.base.http;

/**
 * 拼接接口地址: host + path，路径之间只保留一个"/"
 */
public class DDUrlBuilder {
    private final StringBuilder url;

    public DDUrlBuilder(String host) {
        url = new StringBuilder(host == null ? "" : host);
    }

    public DDUrlBuilder add(String path) {
        if (path == null || path.length() == 0) {
            return this;
        }
        // A host ending in a slash plus /api drops one slash; a host without a slash plus api
        // inserts one; an empty builder takes api as it is.
        boolean endSlash = url.length() > 0 && url.charAt(url.length() - 1) == '/';
        boolean startSlash = path.startsWith("/");
        if (endSlash && startSlash) {
            url.append(path.substring(1));
        } else if (!endSlash && !startSlash && url.length() > 0) {
            url.append('/').append(path);
        } else {
            url.append(path);
        }
        return this;
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
