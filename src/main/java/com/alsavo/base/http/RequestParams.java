/*
 * Form fields for DDHttp.POST, kept in insertion order; a null value is stored as an empty string.
 */
package com.alsavo.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DDHttp.POST 的表单参数
 */
public class RequestParams {
    final Map<String, String> params = new LinkedHashMap<String, String>();

    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }
}
