/*
 * Serializable holder of a category menu's layout, icon size, title text and colors, with no logic
 * of its own.
 */
package com.alsavo.commons.config;

import java.io.Serializable;

/**
 * 分类菜单
 */
public class DDCategoryMenu implements Serializable {
	public int style;
	public float scale;
	public int iconWidth;
	public int iconHeight;
	public DDText title;
	public DDColor cursorColor;
	public DDColor itemNorBg;
	public DDColor itemPreBg;
	public DDDivider divider;
}
