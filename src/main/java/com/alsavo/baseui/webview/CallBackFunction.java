package com.alsavo.baseui.webview;

/**
 * 网页 js 调用的回调
 */
public interface CallBackFunction {
}
