/*
 * Keeps one shared instance that, after init, owns two started Volley request queues with separate
 * disk caches: a 5 MB one for ordinary requests and a 40 MB one that feeds an ImageLoader. The
 * static helpers add requests, first copying the configured headers onto any request that can
 * receive them, or load images into views. Both paths go through getters that throw
 * IllegalStateException until start has run, so init must be called first. setConfig can swap the
 * config later, which changes only the headers applied to requests added afterwards.
 */
package com.bugtags.library.network;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;
import android.widget.ImageView;

import com.bugtags.library.biz.SdkConfig;
import com.bugtags.library.ui.rounded.CircleImageView;
import com.bugtags.library.utils.Logger;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;

import java.io.File;
import java.util.HashMap;

public class CachedHttp {
    /**
     * Cache-backed queue for general requests; it stays null until start runs, and getRequestQueue
     * checks that.
     */
    private RequestQueue smallDiskQueue = null;
    /**
     * Used only as the queue behind imageLoader.
     */
    private RequestQueue largeDiskQueue = null;

    private com.android.volley.toolbox.ImageLoader imageLoader = null;

    private Application application;
    private HttpConfig config;


    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialisation makes sure it is created once.
     */
    private static class InstanceHolder {
        private static final CachedHttp instance = new CachedHttp();
    }

    public static CachedHttp getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Builds and starts a queue whose disk cache lives in dir, capped at diskCacheSize bytes;
     * userAgent matters only in the pre-Gingerbread branch.
     */
    private RequestQueue createRequestQueue(Context ctx, String dir, int diskCacheSize) {
        File cacheDir = new File(dir);

        // Kept if the package lookup fails; otherwise package "com.example" with versionCode 12
        // gives "com.example/12".
        String userAgent = "volley/0";
        try {
            String packageName = ctx.getPackageName();
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = packageName + "/" + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        com.android.volley.toolbox.HttpStack stack;

        // HurlStack from API 9 on, HttpClientStack before that
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            stack = new com.android.volley.toolbox.HurlStack();
        } else {
            stack = new com.android.volley.toolbox.HttpClientStack(AndroidHttpClient.newInstance(userAgent));
        }

        com.android.volley.toolbox.BasicNetwork network = new com.android.volley.toolbox.BasicNetwork(stack);
        RequestQueue queue = new RequestQueue(new com.android.volley.toolbox.DiskBasedCache(cacheDir, diskCacheSize), network);
        // Starting launches the cache and network dispatchers; without it, added requests would
        // never run.
        queue.start();

        return queue;
    }

    /**
     * Must run before add or loadImage; a null config is replaced by the builder's defaults in
     * start.
     */
    public static void init(Application app, HttpConfig config) {
        CachedHttp.getInstance().start(app, config);
    }

    public static void loadImage(ImageView imgView, String url) {
        Logger.log("CachedHttp", "str: " + url);
        CachedHttp.getInstance().getImageLoader().get(url, new ImageViewListener(imgView));
    }

    public static void loadImage(CircleImageView imgView, String url) {
        Logger.log("CachedHttp", "str: " + url);
        CachedHttp.getInstance().getImageLoader().get(url, new CircleImageListener(imgView));
    }

    /**
     * Headers come from the config current at add time, and requests that are not HeaderReceivers
     * are queued unchanged; throws IllegalStateException before init.
     */
    public static void add(Request request) {
        if (request instanceof RequestInfo.HeaderReceiver) {
            CachedHttp.getInstance().applyHeaders((RequestInfo.HeaderReceiver)request);
        }
        CachedHttp.getInstance().getRequestQueue().add(request);
    }

    /**
     * Copies each configured header onto the request; a null config or null header map adds
     * nothing.
     */
    private void applyHeaders(RequestInfo.HeaderReceiver request) {
        if (config != null) {
            HashMap<String, String> headers = config.getHeaders();
            if (headers != null) {
                for (String key : headers.keySet()) {
                    request.addHeader(key, headers.get(key));
                }
            }
        }
    }

    private void start(Application app, HttpConfig config) {
        this.application = app;
        if (config == null) {
            config = new HttpConfig.Builder().build();
        }

        // Volley's debug logging follows the SDK debug setting.
        VolleyLog.DEBUG = SdkConfig.isDebugEnvironment();
        this.config = config;
        // 5 * 1024 * 1024 = 5,242,880 bytes for request responses; the image queue gets 40 MB.
        smallDiskQueue = createRequestQueue(application, com.bugtags.library.utils.AppInfo.getRequestCachePath(), 5 * 1024 * 1024);
        largeDiskQueue = createRequestQueue(application, com.bugtags.library.utils.AppInfo.getImageCachePath(), 40 * 1024 * 1024);
        // Images are fetched through the large queue, with a BitmapCache built from this instance
        // as the in-memory cache.
        imageLoader = new com.android.volley.toolbox.ImageLoader(largeDiskQueue, new BitmapCache(this));
    }

    /**
     * Replaces the config without rebuilding queues; only header application reads it afterwards.
     */
    public void setConfig(HttpConfig config) {
        this.config = config;
    }


    /**
     * Always returns the small-cache queue, so every request sent through add uses it.
     */
    public RequestQueue getRequestQueue() throws IllegalStateException {
        if (smallDiskQueue == null) {
            throw new IllegalStateException("CachedHttp.start should be call before any other operation");
        }

        return smallDiskQueue;
    }

    public com.android.volley.toolbox.ImageLoader getImageLoader() {
        if (imageLoader == null) {
            throw new IllegalStateException("CachedHttp.start should be call before any other operation");
        }
        return imageLoader;
    }

}
