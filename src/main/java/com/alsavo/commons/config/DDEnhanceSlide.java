/*
 * Plain serializable settings for an enhanced slideshow: style number, item count, auto-roll flag
 * and interval, aspect scales, index indicator colours and text, padding and margins.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 增强幻灯片
 */
public class DDEnhanceSlide implements Serializable {
	public int style;
	public int count;
	public boolean isRoll;
	public int rollTime;
	public float whScale;
	public float itemScal;
	public int textSize;
	public DDColor textColor;
	public DDColor indexNorBg;
	public DDColor indexCurBg;
	public String indexContent;
	public int padding;
	public int paddingTop;
	public int paddingBottom;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
}
