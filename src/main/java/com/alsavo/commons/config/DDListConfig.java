/*
 * Settings for a list: style, title and brief text styles, index picture, item paddings, extended
 * layouts and child components.
 */
package com.alsavo.commons.config;

import com.alsavo.base.utils.DDUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 列表配置
 */
public class DDListConfig implements Serializable {
	public String style;
	public DDText title;
	public DDText brief;
	public DDIndexPic indexPic;
	public String itemPaddingLeft;
	public String itemPaddingTop;
	public String itemPaddingRight;
	public String itemPaddingBottom;
	public List<DDExtendLayout> extendLayouts;
	public List<DDComponentCfg> components;

	/**
	 * style is stored as a string; callers that need the numeric value read it here through
	 * DDUtil.parseInt.
	 */
	public int getStyle() {
		return DDUtil.parseInt(style);
	}
}
