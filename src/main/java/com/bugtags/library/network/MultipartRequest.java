/*
 * Sends a multipart/form-data upload built with Mimecraft and parses the reply as JsonData. Parts
 * go onto a builder through addFilePart and addTextPart, and the body is fixed when the request is
 * attached to a queue. Parts must therefore be added before queueing, and getHeaders, getBody and
 * getBodyContentType all depend on that built body. Extra headers live in a separate map that is
 * merged with the multipart headers, and caching follows the RequestInfo cache policy.
 */
package com.bugtags.library.network;

import com.squareup.mimecraft.Multipart;
import com.squareup.mimecraft.Part;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class MultipartRequest extends Request implements RequestInfo.HeaderReceiver {
    private Response.Listener<com.bugtags.library.utils.JsonData> listener;
    private Multipart multipart;
    /**
     * Collects parts until buildBody; parts added after the request is queued never reach
     * multipart.
     */
    private Multipart.Builder multipartBuilder;
    /**
     * Extra headers set through addHeader, such as those CachedHttp copies from its config.
     */
    private HashMap<String, String> headers;
    private RequestInfo requestInfo;

    public MultipartRequest(RequestInfo requestInfo,
                            Response.Listener<com.bugtags.library.utils.JsonData> listener, Response.ErrorListener errorListener) {
        // The base URL from requestInfo is passed to Volley, but getUrl may replace it with the
        // full URL.
        super(requestInfo.getMethod(), requestInfo.getUrl(), errorListener);
        this.headers = new HashMap<String, String>();
        multipartBuilder = new Multipart.Builder()
                .type(Multipart.Type.FORM);
        this.requestInfo = requestInfo;
        this.listener = listener;
    }

    /**
     * Must run before getHeaders, getBody or getBodyContentType, which all use multipart.
     */
    private void buildBody() {
        multipart = multipartBuilder.build();
    }

    // The multipart body is built once the request is attached to a queue
    @Override
    public Request setRequestQueue(RequestQueue queue) {
        // Volley's RequestQueue.add calls this before dispatching, so the body exists by the time
        // it is sent.
        buildBody();
        return super.setRequestQueue(queue);
    }


    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response ret = null;
        try {
            // Charset comes from the response Content-Type, falling back to utf-8.
            String jsonString =
                    new String(response.data, com.android.volley.toolbox.HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            // An ACTIVE cache policy builds the cache entry from requestInfo via CacheUtils;
            // otherwise the server's cache headers decide.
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
        if (requestInfo != null && requestInfo.getFullUrl() != null) {
            return requestInfo.getFullUrl();
        } else {
            return super.getUrl();
        }
    }


    /**
     * Typed overload; the generic deliverResponse casts, so parseNetworkResponse must produce
     * JsonData.
     */
    protected void deliverResponse(com.bugtags.library.utils.JsonData jsonData) {
        listener.onResponse(jsonData);
    }

    @Override
    protected void deliverResponse(Object o) {
        deliverResponse((com.bugtags.library.utils.JsonData) o);
    }


    public void addFilePart(String name, File file) {
        addFilePart(name, file, null);
    }

    /**
     * A null or empty type becomes octet-stream, then a case-sensitive extension check overrides
     * it: "shot.png" given "text/plain" becomes image/png, while "shot.PNG" keeps the given type.
     */
    public void addFilePart(String name, File file, String type) {

        if (type == null || type.equals("")) {
            type = "application/octet-stream";
        }

        if (file.getName().endsWith(".png")) {
            type = "image/png";
        }

        if (file.getName().endsWith(".jpg") || file.getName().endsWith(".jpeg")) {
            type = "image/jpeg";
        }

        multipartBuilder.addPart(
                new Part.Builder()
                        .contentDisposition(String.format("form-data; name=\"%s\"; filename=\"%s\"", name, file.getName()))
                        .contentType(type)
                        .body(file).build());
    }

    public void addTextPart(String name, String text) {
        // Text field with no filename, sent as text/plain.
        multipartBuilder.addPart(new Part.Builder()
                .contentDisposition("form-data; name=\"" + name + "\";")
                .contentType("text/plain")
                .body(text)
                .build());
    }

    @Override
    public Map getHeaders() throws AuthFailureError {
        // The same map is updated on every call; Content-Type is dropped because Volley sends
        // getBodyContentType as the content type.
        headers.putAll(multipart.getHeaders());
        headers.remove("Content-Type");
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
    public byte[] getBody() throws AuthFailureError {
        // The whole body, including file contents, is buffered in memory.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] body;
        try {
            multipart.writeBodyTo(baos);
            body = baos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // On a write failure, falls back to the base Request body.
            body = super.getBody();
        }

        return body;
    }

    @Override
    public String getBodyContentType() {
        // This Content-Type carries the boundary Mimecraft generated, which must match the
        // boundary in getBody.
        return multipart.getHeaders().get("Content-Type");
    }
}
