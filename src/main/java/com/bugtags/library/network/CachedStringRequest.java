/*
 * Volley request that decodes the response body as text and parses it into JsonData for the
 * listener. Its method and URL come from a RequestInfo, and that object's full URL is the one used
 * at send time. When the cache policy is active, CacheUtils sets the cache lifetime from that
 * policy; otherwise Volley's standard header parsing decides it. Headers and parameters collect in
 * maps that Volley reads when it sends the request.
 */
package com.bugtags.library.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class CachedStringRequest extends Request implements RequestInfo.HeaderReceiver {
    private Response.Listener<com.bugtags.library.utils.JsonData> listener;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;
    private RequestInfo requestInfo;

    public CachedStringRequest(RequestInfo requestInfo,
                               Response.Listener<com.bugtags.library.utils.JsonData> listener, Response.ErrorListener errorListener) {
        super(requestInfo.getMethod(), requestInfo.getUrl(), errorListener);
        this.headers = new HashMap<String, String>();
        this.params = new HashMap<String, String>();
        this.listener = listener;
        this.requestInfo = requestInfo;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response ret = null;
        try {
            // The charset comes from the Content-Type header and falls back to utf-8 when none is
            // given.
            String jsonString =
                    new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // An ACTIVE policy sets the entry's lifetime to the policy TTL from now and ignores
            // the server's caching headers.
            if (requestInfo != null && requestInfo.getCachePolicy().getStatus() == CachePolicy.Status.ACTIVE) {
                ret = Response.success(
                        com.bugtags.library.utils.JsonData.parse(jsonString),
                        CacheUtils.parseCacheHeaders(requestInfo, response));
            } else {

                ret = Response.success(
                        com.bugtags.library.utils.JsonData.parse(jsonString),
                        com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            }

        } catch (UnsupportedEncodingException e) {
            ret = Response.error(new ParseError(e));
        }
        return ret;
    }

    @Override
    public String getUrl() {
        // Volley reads getUrl when sending, so a full URL from RequestInfo replaces the URL passed
        // to the constructor.
        if (requestInfo != null && requestInfo.getFullUrl() != null) {
            return requestInfo.getFullUrl();
        } else {
            return super.getUrl();
        }
    }


    protected void deliverResponse(com.bugtags.library.utils.JsonData jsonData) {
        listener.onResponse(jsonData);
    }

    @Override
    protected void deliverResponse(Object o) {
        deliverResponse((com.bugtags.library.utils.JsonData)o);
    }


    public void addParam(String key, String v) {
        params.put(key, v);
    }

    public HashMap getPostParams() {
        return params;
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        return headers;
    }

    @Override
    public void addHeader(String key, String value) {
        // A null value removes the header instead of storing null.
        if (value == null) {
            headers.remove(key);
        } else {
            headers.put(key, value);
        }
    }

    @Override
    public Map getParams() throws AuthFailureError {
        return getPostParams();
    }

}
