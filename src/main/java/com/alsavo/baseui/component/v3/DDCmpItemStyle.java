/*
 * Holds the Gson-deserialized item and title styling of a component and writes it into the style,
 * item backgrounds and title section of the componentCfg inherited from DDComponentStyle. Title
 * fields accept a camelCase key or an underscore-style alternate, while style, componentNorBg and
 * componentPreBg carry no annotation and bind by field name. Subclasses such as the overturn style
 * fill their own section first and then call this mapping, which finishes by returning the
 * parent's result.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

/**
 * The horizontal and vertical title offsets are read from the JSON keys "hOffset" and "vOffset"
 * (or "title_hOffset" and "title_vOffset"), not from keys matching their field names.
 */
public class DDCmpItemStyle extends DDComponentStyle {
	/**
	 * 展示样式
	 */
	public int style;

	/**
	 * 单个item布局 文本部分 是否 可见
	 */
	@SerializedName(value = "isTitleVisiable", alternate = "title_isVisiable")
	public boolean isTitleVisiable;
	/**
	 * textview 标题 对齐方式
	 */
	@SerializedName(value = "titleTextAlignment", alternate = "title_textAlignment")
	public int titleTextAlignment;

	/**
	 * textview 标题 字号
	 */
	@SerializedName(value = "titleTextSize", alternate = "title_textSize")
	public int titleTextSize;

	/**
	 * textview 标题 字体颜色
	 */
	@SerializedName(value = "titleTextColor", alternate = "title_textColor")
	public DDColor titleTextColor;

	/**
	 * textview 标题 描边颜色
	 */
	@SerializedName(value = "titleTextFillColor", alternate = "title_textFillColor")
	public DDColor titleTextFillColor;

	/**
	 * textview 标题 背景颜色
	 */
	@SerializedName(value = "titleTextBg", alternate = "title_textBgColor")
	public DDColor titleTextBg;
	/**
	 * 选中 颜色
	 */
	@SerializedName(value = "titleSelectColor", alternate = "title_selectedColor")
	public DDColor titleSelectColor;
	/**
	 * 标题 行数
	 */
	@SerializedName(value = "titleLineNum", alternate = "title_lineNum")
	public int titleLineNum;

	/**
	 * 标题 行距
	 */
	@SerializedName(value = "titleLineSpace", alternate = "title_lineSpace")
	public float titleLineSpace;

	/**
	 * 标题是否 粗体
	 */
	@SerializedName(value = "titleTextIsBold", alternate = "title_bold")
	public boolean titleTextIsBold;

	/**
	 * 标题 阴影效果
	 */
	@SerializedName(value = "titleShadowEffect", alternate = "title_shadowEffect")
	public boolean titleShadowEffect;

	/**
	 * 标题 阴影颜色
	 */
	@SerializedName(value = "titleShadowColor", alternate = "title_shadowColor")
	public DDColor titleShadowColor;

	/**
	 * 标题 阴影方向
	 */
	@SerializedName(value = "titleShadowDirection", alternate = "title_shadowDirection")
	public int titleShadowDirection;

	/**
	 * 标题 阴影半径
	 */
	@SerializedName(value = "titleShadowRadius", alternate = "title_shadowRadius")
	public float titleShadowRadius;

	/**
	 * 标题 水平偏移
	 */
	@SerializedName(value = "hOffset",alternate="title_hOffset")
	public float titleHOffset;

	/**
	 * 标题 垂直偏移
	 */
	@SerializedName(value = "vOffset", alternate = "title_vOffset")
	public float titleVOffset;

	/**
	 * 标题外 边距
	 */
	@SerializedName(value = "titleMargin", alternate = "title_margin")
	public DDMargins titleMargin;

	/**
	 * 标题内 边距
	 */
	@SerializedName(value = "titlePadding", alternate = "title_padding")
	public DDMargins titlePadding;

	/**
	 * itemView 普通状态下 背景色
	 */
	public DDColor componentNorBg;

	/**
	 * itemView 按下状态下 背景色
	 */
	public DDColor componentPreBg;

	/**
	 * Each call builds a fresh DDText for the title. Numeric settings such as style, alignment and
	 * shadow direction are stored as strings, and only after all of that does the parent's mapping
	 * run.
	 */
	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// The int style is stored as text; for example, 3 becomes "3".
		componentCfg.style = String.valueOf(style);
		// Both background colours must be present; if either is null, neither is set, and
		// itemNorBg and itemPreBg keep whatever componentCfg already held.
		if (componentNorBg != null && componentPreBg != null) {
			componentCfg.itemNorBg = parseColor2Color(componentNorBg);
			componentCfg.itemPreBg = parseColor2Color(componentPreBg);
		}
		componentCfg.title = new DDText();
		componentCfg.title.isVisiable = isTitleVisiable;
		// The alignment code is passed on as a string; for example, 1 becomes "1".
		componentCfg.title.textAlignment = String.valueOf(titleTextAlignment);
		componentCfg.title.textSize = titleTextSize;
		componentCfg.title.textColor = parseColor2Color(titleTextColor);
		componentCfg.title.textFillColor = parseColor2Color(titleTextFillColor);
		componentCfg.title.textBgColor = parseColor2Color(titleTextBg);
		componentCfg.title.textSelectedColor = parseColor2Color(titleSelectColor);
		componentCfg.title.lineNum = titleLineNum;
		componentCfg.title.lineSpace = titleLineSpace;
		componentCfg.title.bold = titleTextIsBold;
		componentCfg.title.shadowEffect = titleShadowEffect;
		componentCfg.title.shadowColor = parseColor2Color(titleShadowColor);
		componentCfg.title.shadowDirection = String.valueOf(titleShadowDirection);
		componentCfg.title.shadowRadius = titleShadowRadius;
		componentCfg.title.hOffset = titleHOffset;
		componentCfg.title.vOffset = titleVOffset;
		// A null margin is replaced on this object itself, so later calls reuse it and all four
		// sides are still written, as strings built from the new object's defaults.
		if (titleMargin == null) {
			titleMargin = new DDMargins();
		}
		componentCfg.title.marginLeft = String.valueOf(titleMargin.left);
		componentCfg.title.marginTop = String.valueOf(titleMargin.top);
		componentCfg.title.marginRight = String.valueOf(titleMargin.right);
		componentCfg.title.marginBottom = String.valueOf(titleMargin.bottom);
		// Padding follows the same rule: if it is null, it is replaced in place before its sides
		// are converted to strings.
		if (titlePadding == null) {
			titlePadding = new DDMargins();
		}
		componentCfg.title.paddingLeft = String.valueOf(titlePadding.left);
		componentCfg.title.paddingTop = String.valueOf(titlePadding.top);
		componentCfg.title.paddingRight = String.valueOf(titlePadding.right);
		componentCfg.title.paddingBottom = String.valueOf(titlePadding.bottom);
		// The parent runs after the title and backgrounds are set, and its return value is what
		// callers receive.
		return super.getMappingComponentCfg(context);
	}

}
