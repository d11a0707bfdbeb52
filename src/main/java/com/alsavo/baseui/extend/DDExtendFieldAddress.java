/*
 * Text field that shows a JSON object value as all of its values joined with no separator, falling
 * back to the raw string when parsing fails.
 */
package com.alsavo.baseui.extend;

import android.content.Context;

import com.alsavo.commons.config.DDExtendFeild;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 地址字段（type 4）：值为地址 json（省、市、区、详细地址）时依次连接
 */
public class DDExtendFieldAddress extends DDExtendFieldBaseTextView {

	public DDExtendFieldAddress(Context context, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
	}

	@Override
	protected String formatValue(String value) {
		try {
			JSONObject json = new JSONObject(value);
			StringBuilder builder = new StringBuilder();
			// For {"a":"X","b":"Y"} the result is "XY"; optString turns non-string values into
			// text.
			for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
				builder.append(json.optString(keys.next()));
			}
			return builder.toString();
		} catch (Exception e) {
			return value;
		}
	}
}
