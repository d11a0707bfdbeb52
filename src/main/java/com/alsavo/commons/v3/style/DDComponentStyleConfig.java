/*
 * Style of a component (list item), read from JSON by Gson. Each field accepts a camelCase key or
 * its snake_case alternate, so either spelling fills it. getBackground merges the normal and
 * pressed item backgrounds into one state drawable, with no stroke and no corner radius.
 */
package com.alsavo.commons.v3.style;

import android.graphics.drawable.Drawable;

import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.utils.DDBackgroundUtil;
import com.google.gson.annotations.SerializedName;

/**
 * 组件（列表项）样式：边距、背景、分割线
 */
public class DDComponentStyleConfig extends DDStyleConfig {
	@SerializedName(value = "itemMargin", alternate = "item_margin")
	public DDMargins itemMargin;
	@SerializedName(value = "itemPadding", alternate = "item_padding")
	public DDMargins itemPadding;
	@SerializedName(value = "itemBackgroundNor", alternate = "item_bg_normal")
	public DDImageColor itemBackgroundNor;
	@SerializedName(value = "itemBackgroundPre", alternate = "item_bg_press")
	public DDImageColor itemBackgroundPre;

	/**
	 * Stays 0 when the JSON has no divider height, because Gson leaves a missing primitive field
	 * at its default.
	 */
	@SerializedName(value = "dividerHeight", alternate = "divider_height")
	public float dividerHeight;
	@SerializedName(value = "dividerMargin", alternate = "divider_margin")
	public DDMargins dividerMargin;
	@SerializedName(value = "dividerColor", alternate = "divider_color")
	public DDColor dividerColor;
	@SerializedName(value = "dividerDrawable", alternate = "divider_drawable")
	public DDImageColor dividerDrawable;

	/**
	 * Returns null when both item backgrounds are null. Otherwise it returns a StateListDrawable
	 * that shows the pressed background while the item is pressed.
	 */
	public Drawable getBackground() {
		return DDBackgroundUtil.getBackgroundDrawable(itemBackgroundNor, itemBackgroundPre, null, 0, 0);
	}
}
