/*
 * Collects DDRest request fields, putting File values in files and everything else, as text, in
 * params; null becomes an empty string.
 */
package com.alsavo.base.http.v2.volley;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DDRest 的请求参数，有文件时以 multipart/form-data 上传
 */
public class DDParamter {
    private final Map<String, String> params = new LinkedHashMap<String, String>();
    private final Map<String, File> files = new LinkedHashMap<String, File>();

    /**
     * Both maps keep insertion order, and putting a key again overwrites its earlier value in that
     * map.
     */
    public void put(String key, Object value) {
        if (value instanceof File) {
            files.put(key, (File) value);
        } else {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
    }

    public Map<String, String> getParams() {
        return params;
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
