package com.alsavo.dduri.filter;

import android.content.Context;
import android.net.Uri;

/**
 * 打开 uri 前的检查：返回 false 时不打开
 */
public interface DDUriContextFilter {
    boolean doFilter(Context context, Uri uri);
}
