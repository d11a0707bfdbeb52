/*
 * Wraps a parsed JSON object or array so callers can read fields without checked exceptions or
 * null checks. wrap keeps JSONObject and JSONArray values and converts Maps and Collections. Any
 * other input, including strings, numbers and null, becomes a null value. The typed getters read
 * through getJsonObject, which substitutes a shared empty object, so missing keys return the
 * org.json opt defaults.
 */
package com.bugtags.library.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class JsonData{

    private static final JSONObject emptyObject = new JSONObject();
    private static final JSONArray emptyArray = new JSONArray();
    private Object value;

    public static JsonData empty() {
        return JsonData.wrap(new HashMap());
    }

    public static JsonData wrap(Object val) {
        JsonData data = new JsonData();
        if (val instanceof JSONArray || val instanceof JSONObject) {
            data.value = val;
        }
        if (val instanceof Map) {
            data.value = new JSONObject((Map) val);
        }
        if (val instanceof Collection) {
            data.value = new JSONArray((Collection) val);
        }
        return data;
    }

    public static JsonData parse(String text) {
        Object value = null;
        // Text that fails to tokenize, or whose top-level value is not an object or array, ends up
        // as an empty wrapper: parse("42") yields a null value and size 0.
        if (text != null && text.length() >= 0) {
            try {
                value = new JSONTokener(text).nextValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return wrap(value);
    }

    private Object unwrap(Object data) {
        // Lets put store another JsonData by its underlying JSON value rather than the wrapper
        // itself.
        return data instanceof JsonData ? ((JsonData) data).getValue() : data;
    }

    public JsonData getElement(int idx) {
        // An out-of-range index or a non-array value gives a wrapper around null rather than
        // throwing.
        return wrap(value instanceof JSONArray ? ((JSONArray) value).opt(idx) : null);
    }

    public void put(String key, Object value) {
        // Silently ignored when the wrapped value is an array or null.
        if (this.value instanceof JSONObject) {
            try {
                ((JSONObject) this.value).put(key, unwrap(value));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public JsonData getObject(String key) {
        return wrap(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public JsonData getJsonData(String key) {
        return getObject(key);
    }

    public static JsonData from(Object val) {
        return wrap(val);
    }

    public Object getValue() {
        return value;
    }

    public String getString(String key) {
        return getJsonObject().optString(key);
    }

    public JSONObject getJsonObject() {
        return value instanceof JSONObject ? (JSONObject) value : emptyObject;
    }

    public int size() {
        // Counts array elements or object keys; a null value counts as 0.
        return value instanceof JSONArray ? ((JSONArray) value).length()
                : value instanceof JSONObject ? ((JSONObject) value).length() : 0;

    }

    public int getInt(String key) {
        return getJsonObject().optInt(key);
    }

    public Iterator<String> keys() {
        return getJsonObject().keys();
    }

    public boolean getBoolean(String key) {
        return getJsonObject().optBoolean(key);
    }

    public double getDouble(String key) {
        return getJsonObject().optDouble(key);
    }

    public long getLong(String key) {
        return getJsonObject().optLong(key);
    }

    public boolean has(String key) {
        return getJsonObject().has(key);
    }

    @Override
    public String toString() {
        return value instanceof JSONArray ? ((JSONArray) value).toString()
                : value instanceof JSONObject ? ((JSONObject) value).toString() : "";
    }
}
