/*
 * Gives REST services their shared request-factory behaviour. load builds a CacheRequest whose
 * cache key combines the concrete subclass's simple name with the uri and path, and then hands the
 * builder to the subclass's configure. decode turns a cached entry's bytes into JsonData.
 */
package com.bugtags.library.rest;

import com.bugtags.library.network.CacheRequest;
import com.bugtags.library.network.CacheUtils;
import com.bugtags.library.utils.JsonData;
import com.android.volley.Cache;

import java.io.UnsupportedEncodingException;

public abstract class BaseRestService implements CacheUtils.RequestFactory {

    @Override
    public CacheRequest load(String uri, String path) {
        CacheRequest.Builder builder = new CacheRequest.Builder();
        builder.setCacheKey(CacheUtils.buildCacheKey(this.getClass().getSimpleName(), uri, path));
        configure(builder, uri, path);
        return builder.build();
    }

    @Override
    public Object decode(Cache.Entry response) {
        return parseResponse(response);
    }

    public abstract void configure(CacheRequest.Builder builder, String uri, String path);

    /**
     * Falls back to an empty JSON object when the entry is null or UTF-8 decoding fails, so
     * callers never receive null.
     */
    public JsonData parseResponse(Cache.Entry response) {
        JsonData result = JsonData.empty();
        if (response != null) {
            try {
                result = JsonData.parse(new String(response.data, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
