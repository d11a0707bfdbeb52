/*
 * Immutable pair of a cache status and a time-to-live in milliseconds that describes how a
 * response is cached.
 */
package com.bugtags.library.network;

/**
 * desc   : 请求的缓存策略；ACTIVE 时用自定义的过期时间（毫秒），否则按服务端的缓存头
 */
public class CachePolicy {

    public enum Status {
        ACTIVE, INACTIVE
    }

    private final Status status;
    private final long ttl;

    public CachePolicy(Status status, long ttl) {
        this.status = status;
        this.ttl = ttl;
    }

    public Status getStatus() {
        return status;
    }

    public long getTtl() {
        return ttl;
    }
}
