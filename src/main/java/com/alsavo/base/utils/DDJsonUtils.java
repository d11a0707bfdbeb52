/*
 * Small JSON helpers that return null or an empty string instead of throwing.
 */
package com.alsavo.base.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.Map;

public class DDJsonUtils {

    /**
     * json 转 bean，失败时返回 null
     */
    public static <T> T parseBean(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String toJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }

    /**
     * json 中 key 的值（文字形式），没有时返回空串
     */
    public static String parseJsonBykey(JSONObject json, String key) {
        // isNull is true both for a missing key and for an explicit JSON null. Other values come
        // back as text, so 3 becomes "3".
        if (json == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key);
    }
}
