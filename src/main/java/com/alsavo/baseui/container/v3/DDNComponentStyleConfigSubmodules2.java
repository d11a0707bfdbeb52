/*
 * Gson-read style config that adds column-bar settings to the base style config.
 * getMappingComponentCfg copies these fields into a new DDColumn on the inherited componentCfg,
 * converting colours through the parse helpers. It then hands off to the superclass mapping, so
 * callers receive the base mapping with the column already attached.
 */
package com.alsavo.baseui.container.v3;

import android.content.Context;

import com.alsavo.commons.config.DDColumn;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.config.DDNComponentStyleConfig;
import com.google.gson.annotations.SerializedName;

public class DDNComponentStyleConfigSubmodules2 extends
		DDNComponentStyleConfig {
	/**
	 * Each field is read from its camelCase key or from the underscore alternate. A key that is
	 * absent leaves numbers at 0, booleans false and objects null.
	 */
	@SerializedName(value = "columnCursorColor", alternate = "column_cursorColor")
	public DDColor columnCursorColor;
	@SerializedName(value = "columnBg", alternate = "column_bg")
	public DDImageColor columnBg;
	@SerializedName(value = "columnTextNorColor", alternate = "column_textNorColor")
	public DDColor columnTextNorColor;
	@SerializedName(value = "columnTextCurColor", alternate = "column_textCurColor")
	public DDColor columnTextCurColor;
	@SerializedName(value = "columnTextSize", alternate = "column_textSize")
	public int columnTextSize;
	@SerializedName(value = "columnHeight", alternate = "column_height")
	public int columnHeight;
	@SerializedName(value = "columnStyle", alternate = "column_style")
	public int columnStyle;
	@SerializedName(value = "columnIsSplit", alternate = "column_isSplit")
	public boolean columnIsSplit;
	@SerializedName(value = "columnIsVisiable", alternate = "column_isVisiable")
	public boolean columnIsVisiable;
	@SerializedName(value = "columnCursorType", alternate = "column_cursorType")
	public int columnCursorType;
	@SerializedName(value = "columnSpace", alternate = "column_space")
	public float columnSpace;

	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// A fresh DDColumn replaces any earlier one on each call, so values from a previous
		// mapping do not carry over.
		componentCfg.column = new DDColumn();
		componentCfg.column.style = columnStyle;
		componentCfg.column.cursorColor = parseColor2Color(columnCursorColor);
		componentCfg.column.bg = parseImageColor2Color(columnBg);
		componentCfg.column.textNorColor = parseColor2Color(columnTextNorColor);
		componentCfg.column.textCurColor = parseColor2Color(columnTextCurColor);
		componentCfg.column.textSize = columnTextSize;
		componentCfg.column.height = columnHeight;
		componentCfg.column.isVisiable = columnIsVisiable;
		componentCfg.column.isSplit = columnIsSplit;
		componentCfg.column.cursorType = columnCursorType;
		// The cast truncates toward zero, so a space of 12.7 becomes 12, and -1.5 becomes -1.
		componentCfg.column.space = (int)columnSpace;
		// The column must be set before this call so that the superclass mapping sees the
		// populated cfg.
		return super.getMappingComponentCfg(context);
	}
}
