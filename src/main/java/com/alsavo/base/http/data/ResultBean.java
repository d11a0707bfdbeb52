/*
 * Parses a server reply envelope; code is required and its absence throws JSONException, while msg
 * defaults to an empty string.
 */
package com.alsavo.base.http.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器返回: {"code":0,"msg":"...","data":...}，data 保留为json文本
 */
public class ResultBean {
    public int code;
    public String msg;
    public String data;

    public ResultBean(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        code = obj.getInt("code");
        msg = obj.optString("msg");
        Object value = obj.opt("data");
        // Missing or JSON null data becomes Java null; objects and arrays are kept as their JSON
        // text.
        data = value == null || value == JSONObject.NULL ? null : value.toString();
    }
}
