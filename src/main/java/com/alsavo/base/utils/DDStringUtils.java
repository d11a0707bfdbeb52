package com.alsavo.base.utils;

public class DDStringUtils {

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
