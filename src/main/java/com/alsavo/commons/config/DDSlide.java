/*
 * Slideshow settings: item count, auto-roll flag and interval, aspect scale, text style, index
 * indicator colours and content, title style and margins.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 幻灯片
 */
public class DDSlide implements Serializable {
	public int count;
	public boolean isRoll;
	public int rollTime;
	public float whScale;
	public float textSize;
	public DDColor textColor;
	public DDColor indexNorBg;
	public DDColor indexCurBg;
	public String indexContent;
	public DDText title;
	public int marginLeft;
	public int marginTop;
	public int marginRight;
	public int marginBottom;
}
