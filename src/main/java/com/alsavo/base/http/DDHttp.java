/*
 * Sends HTTP requests through one lazily created Volley RequestQueue. GET and POST wrap a
 * RequestCallBack in Volley listeners and pass them to send, which queues a DDRequest; DDRequest
 * encodes the body as a form or, when files are given, as multipart/form-data, decodes the reply
 * as text and hands it to the listener. Failures reach the callback's onError as a NetCode holding
 * the HTTP status or -1.
 */
package com.alsavo.base.http;

import com.alsavo.base.android.volley.RequestCallBack;
import com.alsavo.base.context.DDApplication;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.squareup.mimecraft.Multipart;
import com.squareup.mimecraft.Part;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.util.Map;

/**
 * 网络请求(Volley)，回调在主线程
 */
public class DDHttp {
    /**
     * Socket timeout per attempt in milliseconds; the retry policy below allows no retries.
     */
    private static final int TIMEOUT_MS = 15000;
    private static RequestQueue queue;

    /**
     * synchronized so concurrent first calls build and start only one queue; the cache lives in a
     * volley folder under the app's cache directory.
     */
    private static synchronized RequestQueue getQueue() {
        if (queue == null) {
            File cacheDir = new File(DDApplication.getApp().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public static void GET(String url, final RequestCallBack<?> callback) {
        send(Request.Method.GET, url, null, null, listener(callback), errorListener(callback));
    }

    public static void POST(String url, RequestParams params, final RequestCallBack<?> callback) {
        // A null params object becomes a null map, which DDRequest returns from getParams.
        send(Request.Method.POST, url, params == null ? null : params.params, null, listener(callback), errorListener(callback));
    }

    /**
     * 清除本地的请求缓存
     */
    public static void clearCache() {
        // Creates the queue if needed, then empties its disk cache.
        getQueue().getCache().clear();
    }

    /**
     * 发送请求: 有文件时用 multipart/form-data，否则 POST 为表单
     */
    public static void send(int method, String url, Map<String, String> params, Map<String, File> files,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        getQueue().add(new DDRequest(method, url, params, files, listener, errorListener));
    }

    /**
     * 网络错误的返回码: http状态码，没有返回时为 -1
     */
    public static int errorCode(VolleyError error) {
        // Gives the HTTP status when the server replied, e.g. 500, and -1 for errors that carry no
        // response.
        return error.networkResponse == null ? -1 : error.networkResponse.statusCode;
    }

    private static Response.Listener<String> listener(final RequestCallBack<?> callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onResponse(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final RequestCallBack<?> callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Every failure carries the same message; only the code tells the kinds apart.
                callback.onError(new NetCode(errorCode(error), "网络错误"));
            }
        };
    }

    private static class DDRequest extends Request<String> {
        private final Map<String, String> params;
        private final Multipart multipart;
        private final Response.Listener<String> listener;

        DDRequest(int method, String url, Map<String, String> params, Map<String, File> files,
                  Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.listener = listener;
            // Multipart is built only when at least one file is given; otherwise the request uses
            // Volley's form encoding of params.
            this.multipart = files == null || files.isEmpty() ? null : buildMultipart(params, files);
            // No retries (second argument 0) and a backoff multiplier of 1.
            setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
            // Only GET replies are stored in the disk cache.
            setShouldCache(method == Method.GET);
        }

        private static Multipart buildMultipart(Map<String, String> params, Map<String, File> files) {
            Multipart.Builder builder = new Multipart.Builder().type(Multipart.Type.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addPart(new Part.Builder()
                            .contentDisposition("form-data; name=\"" + entry.getKey() + "\"")
                            .body(entry.getValue()).build());
                }
            }
            // Text fields are added first, then one part per file with its file name and a content
            // type guessed from the name, e.g. photo.jpg gives image/jpeg, falling back to
            // application/octet-stream.
            for (Map.Entry<String, File> entry : files.entrySet()) {
                File file = entry.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                builder.addPart(new Part.Builder()
                        .contentDisposition("form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"")
                        .contentType(type == null ? "application/octet-stream" : type)
                        .body(file).build());
            }
            return builder.build();
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params;
        }

        @Override
        public String getBodyContentType() {
            // The multipart Content-Type header carries the boundary that separates the parts, so
            // that header must be the one sent.
            return multipart == null ? super.getBodyContentType() : multipart.getHeaders().get("Content-Type");
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            if (multipart == null) {
                return super.getBody();
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                multipart.writeBodyTo(out);
            } catch (IOException e) {
                // getBody may only throw AuthFailureError, so a file read failure is wrapped in
                // one.
                throw new AuthFailureError("读取上传文件失败", e);
            }
            return out.toByteArray();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                // The charset comes from the response headers, defaulting to UTF-8; the parsed
                // cache headers are what let GET replies be cached.
                String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }
}
