/*
 * Gson-read style config that adds category-menu settings to the base style config.
 * getMappingComponentCfg builds a new DDCategoryMenu on the inherited componentCfg, with a nested
 * DDDivider and a DDText title. It fills these from the flat fields, converts the colour fields
 * through parseColor2Color, and then delegates to the superclass mapping.
 */
package com.alsavo.baseui.container.v3;

import android.content.Context;

import com.alsavo.commons.config.DDCategoryMenu;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;
import com.google.gson.annotations.SerializedName;

public class DDNComponentStyleConfigSubmodules3 extends
		DDNComponentStyleConfig {
	/**
	 * As in the other submodule configs, every field accepts the camelCase key or the underscore
	 * alternate. Missing numeric keys stay 0 and missing colours stay null before parsing.
	 */
	@SerializedName(value = "categoryMenuTitleTextColor", alternate = "categoryMenu_title_textColor")
	public DDColor categoryMenuTitleTextColor;
	@SerializedName(value = "categoryMenuTitleTextSize", alternate = "categoryMenu_title_textSize")
	public int categoryMenuTitleTextSize;
	@SerializedName(value = "categoryMenuTitleTextSelectedColor", alternate = "categoryMenu_title_textSelectedColor")
	public DDColor categoryMenuTitleTextSelectedColor;
	@SerializedName(value = "categoryMenuItemNorBg", alternate = "categoryMenu_itemNorBg")
	public DDColor categoryMenuItemNorBg;
	@SerializedName(value = "categoryMenuItemPreBg", alternate = "categoryMenu_itemPreBg")
	public DDColor categoryMenuItemPreBg;
	@SerializedName(value = "categoryMenuDividerHeight", alternate = "categoryMenu_divider_height")
	public float categoryMenuDividerHeight;
	@SerializedName(value = "categoryMenuDividerBg", alternate = "categoryMenu_divider_bg")
	public DDColor categoryMenuDividerBg;
	@SerializedName(value = "categoryMenuStyle", alternate = "categoryMenu_style")
	public int categoryMenuStyle;
	@SerializedName(value = "categoryMenuIconHeight", alternate = "categoryMenu_iconHeight")
	public int categoryMenuIconHeight;
	@SerializedName(value = "categoryMenuIconWidth", alternate = "categoryMenu_iconWidth")
	public int categoryMenuIconWidth;
	@SerializedName(value = "categoryMenuCursorColor", alternate = "categoryMenu_cursorColor")
	public DDColor categoryMenuCursorColor;
	@SerializedName(value = "categoryMenuScale", alternate = "categoryMenu_scale")
	public float categoryMenuScale;

	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// Creating the menu, divider and title anew on each call discards values from any previous
		// mapping on this componentCfg.
		componentCfg.categoryMenu = new DDCategoryMenu();
		componentCfg.categoryMenu.cursorColor = parseColor2Color(categoryMenuCursorColor);
		componentCfg.categoryMenu.iconWidth = categoryMenuIconWidth;
		componentCfg.categoryMenu.iconHeight = categoryMenuIconHeight;
		// The divider and title must be created before their fields are set; otherwise those
		// assignments would dereference null.
		componentCfg.categoryMenu.divider = new DDDivider();
		// The height is copied as a float without rounding, unlike the column space in the sibling
		// config, which is cast to int.
		componentCfg.categoryMenu.divider.height = categoryMenuDividerHeight;
		componentCfg.categoryMenu.divider.bg = parseColor2Color(categoryMenuDividerBg);
		componentCfg.categoryMenu.title = new DDText();
		componentCfg.categoryMenu.title.textSelectedColor = parseColor2Color(categoryMenuTitleTextSelectedColor);
		componentCfg.categoryMenu.title.textColor = parseColor2Color(categoryMenuTitleTextColor);
		componentCfg.categoryMenu.title.textSize = categoryMenuTitleTextSize;
		componentCfg.categoryMenu.itemNorBg = parseColor2Color(categoryMenuItemNorBg);
		componentCfg.categoryMenu.itemPreBg = parseColor2Color(categoryMenuItemPreBg);
		componentCfg.categoryMenu.style = categoryMenuStyle;
		// The scale is passed through unchanged, so a missing key yields 0.
		componentCfg.categoryMenu.scale = categoryMenuScale;
		
		// Delegation comes last, so the base mapping runs with the category menu already in place.
		return super.getMappingComponentCfg(context);
	}
}
