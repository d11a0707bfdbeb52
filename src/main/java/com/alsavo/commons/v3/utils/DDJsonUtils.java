/*
 * Passes JSON-to-bean parsing straight to the base package's DDJsonUtils.
 */
package com.alsavo.commons.v3.utils;

/**
 * 与 com.alsavo.base.utils.DDJsonUtils 相同
 */
public class DDJsonUtils {

	public static <T> T parseBean(String json, Class<T> clazz) {
		return com.alsavo.base.utils.DDJsonUtils.parseBean(json, clazz);
	}
}
