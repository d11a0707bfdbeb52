package com.youzan.sdk.internal.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.youzan.sdk.YouzanUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A16: the Youzan JS bridge hands the user JSON (and the share trigger) to the web page. */
@RunWith(RobolectricTestRunner.class)
public class YouzanJsBridgeHelperTest {

    @Test
    public void handsUserJsonToTheWebView() throws Exception {
        WebView webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        YouzanUser user = new YouzanUser();
        user.userId = "m1";
        user.nickName = "小明";
        YouzanJsBridgeHelper.triggerUserInfoReady(webView, user);
        String url = shadowOf(webView).getLastLoadedUrl();
        String prefix = "javascript:window.YouzanJSBridge.trigger(\"userInfoReady\",";
        assertEquals(prefix, url.substring(0, prefix.length()));
        JSONObject json = new JSONObject(url.substring(prefix.length(), url.length() - 1));
        assertEquals("m1", json.getString("user_id"));
        assertEquals("小明", json.getString("nick_name"));

        YouzanJsBridgeHelper.triggerShare(webView);
        assertEquals("javascript:window.YouzanJSBridge.trigger('share')", shadowOf(webView).getLastLoadedUrl());

        // no user: nothing is loaded
        WebView other = new WebView(webView.getContext());
        YouzanJsBridgeHelper.triggerUserInfoReady(other, null);
        assertNull(shadowOf(other).getLastLoadedUrl());
    }
}
