/*
 * Plain text field that uses the base text view's label-plus-value display with the value shown
 * unchanged.
 */
package com.alsavo.baseui.extend;

import android.content.Context;

import com.alsavo.commons.config.DDExtendFeild;

/**
 * 字符串字段（type 1）
 */
public class DDExtendFieldCommon extends DDExtendFieldBaseTextView {

	public DDExtendFieldCommon(Context context, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
	}
}
