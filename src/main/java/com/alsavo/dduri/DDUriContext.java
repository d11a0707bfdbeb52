package com.alsavo.dduri;

import android.content.Context;
import android.net.Uri;

import com.alsavo.dduri.callback.DDUriCallback;

/**
 * 一个 host 的 uri 处理者：uri 的路径名为其同名方法 (Context, Map, DDUriCallback, Object)，没有时调 openUri
 */
public interface DDUriContext {
    Object openUri(Context context, Uri uri, DDUriCallback callback, Object obj);
}
