package com.alsavo.dduri.callback;

/**
 * uri 处理结果的回调
 */
public interface DDUriCallback {
}
