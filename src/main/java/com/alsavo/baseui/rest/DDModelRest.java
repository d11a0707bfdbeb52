/*
 * Asks the server, with a GET through DDRest, for a content model's field list and hands it to an
 * array callback of DDModelField.
 */
package com.alsavo.baseui.rest;

import com.alsavo.base.http.v2.res.ArrayRCB;
import com.alsavo.base.http.v2.volley.DDParamter;
import com.alsavo.commons.v3.bean.DDModelField;

/**
 * 内容模型接口
 */
public class DDModelRest {

	/**
	 * 模型的字段（key、是否必填）
	 */
	public static void getModelFields(String model, ArrayRCB<DDModelField> callback) {
		DDParamter params = new DDParamter();
		params.put("model", model);
		DDRest.GET("models/fields", params, callback);
	}
}
