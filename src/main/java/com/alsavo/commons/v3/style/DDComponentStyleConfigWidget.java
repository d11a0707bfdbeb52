/*
 * Widget style with margin, padding, one background and a click uri. The fields have no
 * @SerializedName, so JSON keys must match the field names exactly.
 */
package com.alsavo.commons.v3.style;

import android.graphics.drawable.Drawable;

import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.utils.DDBackgroundUtil;

/**
 * 控件样式：边距、背景、点击跳转的 uri
 */
public class DDComponentStyleConfigWidget extends DDStyleConfig {
	public DDMargins margin;
	public DDMargins padding;
	public DDImageColor background;
	public String uri;

	/**
	 * With only a normal background, the pressed state shows the same drawable.
	 */
	public Drawable getBackground() {
		return DDBackgroundUtil.getBackgroundDrawable(background, null, null, 0, 0);
	}
}
