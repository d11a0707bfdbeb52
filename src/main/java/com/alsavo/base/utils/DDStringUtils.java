/*
 * Null-tolerant string checks and integer parsing.
 */
package com.alsavo.base.utils;

public class DDStringUtils {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/**
	 * 转换失败时返回0
	 */
	public static int parseInt(String s) {
		try {
			// Null or non-numeric text lands in the catch and gives 0.
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
