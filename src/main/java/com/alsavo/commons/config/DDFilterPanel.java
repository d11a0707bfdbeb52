/*
 * Serializable look of a filter panel: background, corner and stroke, a divider, item height, text
 * colours for normal, current and hint states, and input box and button styling.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 筛选面板
 */
public class DDFilterPanel implements Serializable {
	public DDColor bg;
	public int cornerRadius;
	public DDColor strokeColor;
	public int strokeWidth;
	public DDDivider divider;
	public int itemHeight;
	public int textSize;
	public DDColor textNorColor;
	public DDColor textCurColor;
	public DDColor textHintColor;
	public DDColor inputBoxBg;
	public int inputCornerRadius;
	public DDColor buttonBg;
	public DDColor buttonTextColor;
	public int btnCornerRadius;
}
