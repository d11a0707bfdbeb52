/*
 * Handles sign-in against the passport login endpoint and keeps its response in the request cache.
 * login posts the email and password, fetchLoginState reads the cached response and logout evicts
 * it. All three share the uri "/passport/login" with the path "0", so they address the same cache
 * entry.
 */
package com.bugtags.library.rest;

import android.text.TextUtils;

import com.bugtags.library.network.CacheRequest;
import com.bugtags.library.network.CacheUtils;
import com.bugtags.library.network.CachedHttp;
import com.bugtags.library.network.CachedStringRequest;
import com.bugtags.library.utils.JsonData;
import com.android.volley.Request;
import com.android.volley.Response;

public class LoginService extends BaseRestService {

    public static JsonData fetchLoginState() {
        return (JsonData) CacheUtils.fetchObject(LoginService.class, "/passport/login", "0");
    }

    public static void login(String email, String passwd, String code, String timer,
            Response.Listener listener, Response.ErrorListener errorListener) {

        CacheRequest req = (CacheRequest) CacheUtils.fetch(LoginService.class, "/passport/login", "0");
        CachedStringRequest request = new CachedStringRequest(req, listener, errorListener);
        request.addParam("email", email);
        request.addParam("password", passwd);
        // The timer is sent only together with a non-empty captcha. With a null or "" code,
        // neither parameter is added.
        if (!TextUtils.isEmpty(code)) {
            request.addParam("captcha", code);
            request.addParam("_t", timer);
        }
        CachedHttp.add(request);
    }

    public static void logout() {
        CacheUtils.evict(LoginService.class, "/passport/login", "0");
    }

    @Override
    public void configure(CacheRequest.Builder builder, String uri, String path) {
        if (uri.equals("/passport/login")) {
            builder.setPath("/passport/login");
            builder.setMethod(Request.Method.POST);
        }
    }
}
