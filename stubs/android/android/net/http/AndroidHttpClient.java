package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Stand-in for the Android SDK's android.net.http.AndroidHttpClient (removed from android.jar in
 * API 23, absent from SDK 35). Only CachedHttp's branch for SDK < 9 names it, and that branch never
 * runs here: it exists so the code compiles.
 */
public abstract class AndroidHttpClient implements HttpClient {

    public static AndroidHttpClient newInstance(String userAgent) {
        throw new UnsupportedOperationException("AndroidHttpClient is not available on this SDK");
    }
}
