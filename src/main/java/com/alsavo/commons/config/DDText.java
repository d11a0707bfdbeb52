/*
 * Serializable text style: visibility, size, several colour roles, alignment, line count and
 * spacing, optional bold and shadow settings, margins and paddings.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 文字样式
 */
public class DDText implements Serializable {
	public boolean isVisiable;
	public int textSize;
	public DDColor textColor;
	public DDColor textFillColor;
	public DDColor textBgColor;
	public DDColor textSelectedColor;
	/** 对齐方式 */
	public String textAlignment;
	public int lineNum;
	public float lineSpace;
	/**
	 * bold and shadowEffect are boxed Booleans, so null means unset, which is distinct from false.
	 */
	public Boolean bold;
	/** 阴影 */
	public Boolean shadowEffect;
	public DDColor shadowColor;
	public String shadowDirection;
	public float shadowRadius;
	public float hOffset;
	public float vOffset;
	public String marginLeft;
	public String marginTop;
	public String marginRight;
	public String marginBottom;
	public String paddingLeft;
	public String paddingTop;
	public String paddingRight;
	public String paddingBottom;
}
