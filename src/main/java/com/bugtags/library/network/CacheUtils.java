/*
 * Helpers that connect request descriptions to Volley's cache. A RequestFactory class is created
 * by reflection to describe the request for a domain and module. fetch returns that description,
 * evict removes its cached entry, and fetchObject reads the entry and has the factory decode it.
 * Entries are looked up under the request method and full URL joined by a colon. parseCacheHeaders
 * turns a network response into a cache entry, and a request's own cache policy overrides the
 * server's caching headers.
 */
package com.bugtags.library.network;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class CacheUtils {


    /**
     * Implementations need a reachable no-argument constructor, since every helper here creates
     * them with newInstance.
     */
    public interface RequestFactory {
        public RequestInfo load(String domain, String module);

        public Object decode(com.android.volley.Cache.Entry entry);
    }

    /**
     * Any failure, such as a factory that cannot be created or a load that throws, is printed and
     * yields null.
     */
    public static RequestInfo fetch(Class factory, String domain, String module) {
        RequestFactory requestFactory = null;
        try {
            requestFactory = (RequestFactory)factory.newInstance();
            return requestFactory.load(domain, module);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void evict(Class factory, String domain, String module) {
        RequestFactory requestFactory = null;
        try {
            requestFactory = (RequestFactory)factory.newInstance();
            RequestInfo item = requestFactory.load(domain, module);

            // The key must match the method-colon-full-URL form used by fetchObject. If load
            // returns null, the resulting NullPointerException is caught and printed, and nothing
            // is evicted.
            CachedHttp.getInstance().getRequestQueue().getCache().remove(item.getMethod() + ":" + item.getFullUrl());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static Object fetchObject(Class factory, String domain, String module) {
        try {
            RequestFactory requestFactory = (RequestFactory)factory.newInstance();
            RequestInfo item = requestFactory.load(domain, module);

            String key = item.getMethod() + ":" + item.getFullUrl();
            // Volley's cache returns null when no entry exists for the key, so decode must cope
            // with a null entry.
            com.android.volley.Cache.Entry entry = CachedHttp.getInstance().getRequestQueue().getCache().get(key);
            return requestFactory.decode(entry);

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * For example, app a1, domain user and module list give a1-user-list.
     */
    public static String buildCacheKey(String appId, String domain, String module) {
        return appId + "-" + domain + "-" + module;
    }

    /**
     * Builds a Volley cache entry whose soft and hard expiry are absolute epoch milliseconds. It
     * returns null only when there is no cache policy and Cache-Control carries no-cache or
     * no-store.
     */
    public static com.android.volley.Cache.Entry parseCacheHeaders(RequestInfo request, NetworkResponse response) {
        long now = System.currentTimeMillis();

        Map<String, String> headers = response.headers;

        long serverDate = 0;
        long lastModified = 0;
        long serverExpires = 0;
        long softExpire = 0;
        long finalExpire = 0;
        long maxAge = 0;
        long staleWhileRevalidate = 0;
        boolean hasCacheControl = false;
        boolean mustRevalidate = false;

        String headerValue;

        // 获取返回的Date
        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // 获取返回的Last-Modified
        headerValue = headers.get("Last-Modified");
        if (headerValue != null) {
            lastModified = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        // 获取返回的ETag设置
        String etag = headers.get("ETag");


        // The policy TTL is added unchanged to the current time, and soft and hard expiry are set
        // equal. Cache-Control and Expires are skipped entirely in this branch.
        if (request.getCachePolicy() != null) {
//            如果用户设置过自定义的过期时间在用。
            finalExpire = now + request.getCachePolicy().getTtl();
            softExpire = finalExpire;
        } else {
//            如果服务端有设置ttl的话用服务端的设置


            headerValue = headers.get("Cache-Control");
            if (headerValue != null) {
                hasCacheControl = true;
                String[] tokens = headerValue.split(",");

                for (int i = 0; i < tokens.length; i++) {
                    String token = tokens[i].trim();
                    if (token.equals("no-cache") ||
                            token.equals("no-store")) {
//            如果服务器明确返回不让缓存的话，直接返回null
                        return null;
                    } else if (token.startsWith("max-age=")) {
                        try {
                            // A malformed number is ignored and leaves maxAge at zero.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception e) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception e) {
                        }
                    } else if (token.equals("must-revalidate")
                            || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }

// Expires
            headerValue = headers.get("Expires");
            if (headerValue != null) {
                serverExpires = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
            }


            // Cache-Control takes precedence over Expires. With max-age=60 and
            // stale-while-revalidate=30, the entry is fresh until now+60000 and usable until
            // now+90000, and adding must-revalidate cuts both to now+60000. Cache-Control without
            // max-age makes the entry stale at once.
            if (hasCacheControl) {
                softExpire = now + maxAge * 1000;
                finalExpire = mustRevalidate ? softExpire : softExpire + staleWhileRevalidate * 1000;
            } else if (serverDate > 0 && serverExpires >= serverDate) {
                softExpire = now + (serverExpires - serverDate);
                finalExpire = softExpire;
            }
        }


        com.android.volley.Cache.Entry entry = new com.android.volley.Cache.Entry();
        entry.data = response.data;
        entry.etag = etag;
        entry.softTtl = softExpire;
        entry.ttl = finalExpire;
        entry.serverDate = serverDate;
        entry.lastModified = lastModified;
        entry.responseHeaders = headers;

        return entry;
    }

}
