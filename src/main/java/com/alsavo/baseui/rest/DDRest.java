/*
 * Shared transport for the rest classes: it builds a URL from the configured API host plus a
 * relative path and sends it through DDHttp. GET puts every parameter into the query string, while
 * POST passes the parameter map and the file map as the request body. Both adapt Volley's success
 * and error callbacks to the caller's ObjectRCB.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.http.DDHttp;
import com.alsavo.base.http.DDUrlBuilder;
import com.alsavo.base.http.v2.res.NetCode;
import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.commons.constants.DDConstants;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 内容服务器接口: path 相对于 DDConstants.API_HOST
 */
public class DDRest {

    public static <T> void GET(String path, DDParamter params, ObjectRCB<T> callback) {
        StringBuilder url = new StringBuilder(new DDUrlBuilder(DDConstants.API_HOST).add(path).toString());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
                // The first pair gets '?' and each later pair '&', unless the base URL already had
                // a query. So module_id=5 then offset=0 yields path?module_id=5&offset=0, in the
                // map's iteration order.
                url.append(url.indexOf("?") < 0 ? '?' : '&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        DDHttp.send(Request.Method.GET, url.toString(), null, null, listener(callback), errorListener(callback));
    }

    public static <T> void POST(String path, DDParamter params, ObjectRCB<T> callback) {
        String url = new DDUrlBuilder(DDConstants.API_HOST).add(path).toString();
        DDHttp.send(Request.Method.POST, url, params == null ? null : params.getParams(), params == null ? null : params.getFiles(),
                listener(callback), errorListener(callback));
    }

    private static String encode(String s) {
        try {
            // UTF-8 is always supported, so the fallback that returns the raw text is not expected
            // to run.
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    private static Response.Listener<String> listener(final ObjectRCB<?> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final ObjectRCB<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every Volley failure becomes a NetCode carrying DDHttp's code for it and a fixed
                // network-error message.
                callback.onError(new NetCode(DDHttp.errorCode(error), "网络错误"));
            }
        };
    }
}
