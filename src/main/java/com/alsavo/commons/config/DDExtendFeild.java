/*
 * Serializable style and content settings for one extended field: its type, key and text, icon,
 * text and value sizes and colours, alignment, background, stroke and corner values, margins and
 * paddings, picture scales, and date and price formats.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 扩展字段
 */
public class DDExtendFeild implements Serializable {
	public String type;
	public String key;
	public String style;
	public String text;
	public String indexContent;
	public String appendValue;
	public String icon;
	public String iconHeight;
	public String iconTextSpace;
	public boolean isForNativeContent;
	public boolean isShowAlways;
	/**
	 * autoSize, textSize and valueSize are strings, unlike the int stroke and padding values, so
	 * they hold whatever text the configuration supplies.
	 */
	public String autoSize;
	public String textSize;
	public DDColor textColor;
	public String valueSize;
	public DDColor valueColor;
	public String textAlignment;
	public String textDirection;
	public float lineSpace;
	public DDColor layoutNorBg;
	public DDColor layoutPreBg;
	public DDColor strokeColor;
	public int strokeWidth;
	public int cornerRadius;
	public String marginLeft;
	public String marginRight;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
	public float hwScale;
	public float fieldWHScale;
	public float fatherWScale;
	public int picCornerRadius;
	public float picHWScale;
	public String dateFormat;
	public String priceUnit;
	public String priceSymbol;
	public String uri;
}
