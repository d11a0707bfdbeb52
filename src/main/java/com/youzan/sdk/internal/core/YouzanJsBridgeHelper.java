/*
 * Fires events on the page's YouzanJSBridge by loading javascript: URLs into a WebView.
 * userInfoReady carries the user serialized as JSON, and share carries no data. A null WebView or
 * user makes the call do nothing.
 */
package com.youzan.sdk.internal.core;

import android.webkit.WebView;

import com.youzan.sdk.YouzanUser;

public class YouzanJsBridgeHelper {

    private static final String shareTriggerScript = "javascript:window.YouzanJSBridge.trigger('share')";

    public static void triggerUserInfoReady(WebView webView, YouzanUser user) {
        if (webView == null || user == null) return;
        webView.loadUrl("javascript:window.YouzanJSBridge.trigger(\"userInfoReady\"," + user.toJson() + ")");
    }

    public static void triggerShare(WebView webView) {
        if (webView == null) return;
        webView.loadUrl(shareTriggerScript);
    }

}
