/*
 * Widget style that also names a view, the key its value is read by, and a fallback default value.
 */
package com.alsavo.commons.v3.style;

import com.google.gson.annotations.SerializedName;

/**
 * 按 key 取值的控件样式
 */
public class DDComponentStyleConfigWidgetItem extends DDComponentStyleConfigWidget {
	public String view;
	public String key;
	@SerializedName(value = "defaultValue", alternate = "default_value")
	public String defaultValue;
}
