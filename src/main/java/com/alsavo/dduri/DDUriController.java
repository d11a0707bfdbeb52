/*
 * Routes a uri string to a handler chosen by its host. Filters run first, and any refusal stops
 * the call. A host with a registered DDUriContext gets a reflective call to the public method
 * named by the last path segment, with that context's openUri as the fallback. Unknown hosts go to
 * DDUri.open.
 */
package com.alsavo.dduri;

import android.content.Context;
import android.net.Uri;

import com.alsavo.baseui.filter.DDAdminInfoAuthFilter;
import com.alsavo.baseui.utils.DDUri;
import com.alsavo.dduri.callback.DDUriCallback;
import com.alsavo.dduri.context.DDUserCenterContext;
import com.alsavo.dduri.filter.DDUriContextFilter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * uri 入口：先过滤，再交给 host 对应的 DDUriContext，没有对应的交给 DDUri
 */
public class DDUriController {
    private static final Map<String, DDUriContext> contexts = new HashMap<String, DDUriContext>();
    private static final List<DDUriContextFilter> filters = new ArrayList<DDUriContextFilter>();

    static {
        contexts.put("usercenter", new DDUserCenterContext());
        filters.add(new DDAdminInfoAuthFilter());
    }

    public static void openUri(Context context, String uri, Map<String, String> values) {
        if (DDUri.isInValid(uri)) {
            return;
        }
        Uri u = Uri.parse(uri);
        for (DDUriContextFilter filter : filters) {
            if (!filter.doFilter(context, u)) {
                return;
            }
        }
        // For an unknown host, the original string and values go to DDUri unchanged.
        DDUriContext uriContext = contexts.get(u.getHost());
        if (uriContext == null) {
            DDUri.open(context, uri, values);
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        if (values != null) {
            params.putAll(values);
        }
        // Query parameters are added after the passed values, so on a shared key the uri's value
        // wins.
        for (String key : u.getQueryParameterNames()) {
            params.put(key, u.getQueryParameter(key));
        }
        try {
            // Handler methods take (Context, Map, DDUriCallback, Object); the callback and extra
            // object are passed as null.
            Method action = uriContext.getClass().getMethod(u.getLastPathSegment(), Context.class, Map.class, DDUriCallback.class, Object.class);
            action.invoke(uriContext, context, params, null, null);
        } catch (InvocationTargetException e) {
            // 找到的处理方法出错：不再交给通用处理
            e.getCause().printStackTrace();
        } catch (Exception e) {
            // No matching method, or any other reflection failure, falls back to the context's
            // generic openUri.
            uriContext.openUri(context, u, null, null);
        }
    }
}
