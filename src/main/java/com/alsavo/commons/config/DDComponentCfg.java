/*
 * Plain holder of component style values on top of DDListConfig, with a nested configuration for
 * each kind of component and no logic.
 */
package com.alsavo.commons.config;

/**
 * 组件配置：样式 json 映射后的旧配置，列表、幻灯片、筛选等界面读取它
 */
public class DDComponentCfg extends DDListConfig {
	public String id;
	public String itemName;
	public int itemCount;
	public int eachLineCount;

	/**
	 * Margins are kept as strings, unlike the integer sizes and counts below.
	 */
	public String marginLeft;
	public String marginTop;
	public String marginRight;
	public String marginBottom;

	public DDColor bg;
	public DDColor itemNorBg;
	public DDColor itemPreBg;
	public DDColor strokeColor;
	public int strokeWidth;
	public int cornerRadius;
	public DDDivider divider;

	public int height;
	public int space;
	public int textSize;
	public DDColor textNorColor;
	public DDColor textCurColor;
	public DDColor cursorColor;
	public int cursorType;
	public boolean isSplit;
	public boolean isVisiable;

	public DDHead header;
	public DDSlide slide;
	public DDEnhanceSlide enhanceSlide;
	public DDOverTurn overTurn;
	public DDFilterPanel filterPanel;
	public DDCategoryMenu categoryMenu;
	public DDColumn column;
	public DDWeather weather;
}
