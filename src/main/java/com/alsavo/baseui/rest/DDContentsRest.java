package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;

import org.json.JSONArray;

/**
 * 内容接口
 */
public class DDContentsRest {

	/**
	 * 模块的内容列表（新的在前），从 offset 起最多 count 条；keyword 不为空时只要标题含有它的内容
	 */
	public static void getContents(String moduleId, String keyword, int offset, int count, ObjectRCB<JSONArray> callback) {
		DDParamter params = new DDParamter();
		params.put("module_id", moduleId);
		params.put("keyword", keyword);
		params.put("offset", offset);
		params.put("count", count);
		DDRest.GET("contents/list", params, callback);
	}
}
