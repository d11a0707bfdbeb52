/*
 * Price field that shows the value between the configured currency symbol and unit, e.g. "$" +
 * "12" + "/h" gives "$12/h".
 */
package com.alsavo.baseui.extend;

import android.content.Context;

import com.alsavo.commons.config.DDExtendFeild;

/**
 * 费用字段（type 2）：货币符号 + 金额 + 单位
 */
public class DDExtendFieldPrice extends DDExtendFieldBaseTextView {

	public DDExtendFieldPrice(Context context, DDExtendFeild fieldConfig) {
		super(context, fieldConfig);
	}

	@Override
	protected String formatValue(String value) {
		return nvl(mFieldConfig.priceSymbol) + value + nvl(mFieldConfig.priceUnit);
	}

	/**
	 * A missing symbol or unit shows nothing instead of the text "null".
	 */
	private static String nvl(String s) {
		return s == null ? "" : s;
	}
}
