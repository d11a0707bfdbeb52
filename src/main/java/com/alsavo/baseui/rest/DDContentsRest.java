/*
 * Builds request parameters for content-server calls and hands them to DDRest: listing a module's
 * or a member's contents, fetching one item, creating an item as the current member, and reading a
 * model's node tree. Both list queries go through one private helper that adds paging and sends a
 * GET to the same list endpoint. The server tells the two queries apart only by which filter key
 * is present.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.ObjectRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.baseui.user.DDMemberManager;

import org.json.JSONArray;
import org.json.JSONObject;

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
		list(params, offset, count, callback);
	}

	/**
	 * Adds offset and count to whatever filter the caller already put, then sends the GET. Asking
	 * for items 20 to 29 passes offset 20 and count 10.
	 */
	private static void list(DDParamter params, int offset, int count, ObjectRCB<JSONArray> callback) {
		params.put("offset", offset);
		params.put("count", count);
		DDRest.GET("contents/list", params, callback);
	}

	// ---- 创建内容（表单、投稿）、内容详情

	/**
	 * 当前会员在模型 model 的栏目 nodeId（可为空）下创建内容，data 为各字段的值
	 */
	public static void create(String model, String nodeId, JSONObject data, ObjectRCB<JSONObject> callback) {
		DDParamter params = new DDParamter();
		params.put("model", model);
		params.put("node_id", nodeId);
		// The field values travel as one JSON string under data. The member id is read at call
		// time, so an empty id is sent when nobody is logged in.
		params.put("data", data.toString());
		params.put("member_id", DDMemberManager.getMemberId());
		DDRest.POST("contents/create", params, callback);
	}

	/**
	 * 内容详情
	 */
	public static void getContent(String id, ObjectRCB<JSONObject> callback) {
		DDParamter params = new DDParamter();
		params.put("id", id);
		DDRest.GET("contents/detail", params, callback);
	}

	/**
	 * 会员创建的内容（新的在前），从 offset 起最多 count 条
	 */
	public static void getMemberContents(String memberId, int offset, int count, ObjectRCB<JSONArray> callback) {
		DDParamter params = new DDParamter();
		params.put("member_id", memberId);
		list(params, offset, count, callback);
	}

	// ---- 栏目（投稿）

	/**
	 * 模型的栏目树：[{id, name, childs:[...]}]
	 */
	public static void getNodes(String model, ObjectRCB<JSONArray> callback) {
		DDParamter params = new DDParamter();
		params.put("model", model);
		DDRest.GET("models/nodes", params, callback);
	}
}
