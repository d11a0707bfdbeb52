package com.alsavo.commons.v3.utils;

import com.alsavo.base.log.MLog;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class DDJsonUtils {
	private static final Gson gson = new Gson();

	/**
	 * json 转对象，解析失败返回 null
	 */
	public static <T> T parseBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonSyntaxException e) {
			MLog.logE("json 解析失败：" + clazz.getSimpleName() + " " + e.getMessage());
			return null;
		}
	}
}
