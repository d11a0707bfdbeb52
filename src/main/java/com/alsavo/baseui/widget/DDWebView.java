/*
 * WebView that uses UTF-8 as the default text encoding for pages that declare none. This is set in
 * the two-argument constructor, which the one-argument constructor also reaches.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 显示图文内容的 WebView
 */
public class DDWebView extends WebView {
    public DDWebView(Context context) {
        this(context, null);
    }

    public DDWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setDefaultTextEncodingName("utf-8");
    }
}
