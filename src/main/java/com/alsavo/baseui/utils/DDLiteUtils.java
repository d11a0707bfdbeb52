/*
 * Gives light modules one shared Preference object that stores strings under keys in a private
 * SharedPreferences file, so one screen can leave a value for another to read. get returns the
 * empty string for an absent key, and save and clear write with apply.
 */
package com.alsavo.baseui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alsavo.base.context.DDApplication;

/**
 * 轻量模块（搜索结果列表等）的工具
 */
public class DDLiteUtils {
	/** 轻量模块之间传递的参数（如搜索关键字），保存在 SharedPreferences 中 */
	public static Preference preference = new Preference();

	public static class Preference {
		private static final String NAME = "dd_lite";

		private SharedPreferences getPreferences() {
			return DDApplication.getApp().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		}

		public void save(String key, String value) {
			getPreferences().edit().putString(key, value).apply();
		}

		public String get(String key) {
			return getPreferences().getString(key, "");
		}

		public void clear(String key) {
			getPreferences().edit().remove(key).apply();
		}
	}
}
