/*
 * Holds a list component's style as read by Gson, and turns it into the inherited componentCfg
 * when getMappingComponentCfg is called. The method builds the title's DDText from the flat title
 * fields and converts the alignment, shadow direction and margin values to strings. It then hands
 * off to the superclass, whose result is returned. Each annotated field accepts either a
 * camel-case key or a snake-case alternate key.
 */
package com.alsavo.app.listui14.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDStyleConfigListUI14 extends DDComponentStyle {

	/**
	 * Copied to the config as a decimal string, so a style of 2 becomes "2".
	 */
	public int style;
	@SerializedName(value = "isTitleVisiable", alternate = { "title_isVisiable" })
	public boolean isTitleVisiable;
	@SerializedName(value = "titleTextAlignment", alternate = { "title_textAlignment" })
	public int titleTextAlignment;
	@SerializedName(value = "titleTextSize", alternate = { "title_textSize" })
	public int titleTextSize;
	@SerializedName(value = "titleTextColor", alternate = { "title_textColor" })
	public DDColor titleTextColor;
	@SerializedName(value = "titleTextFillColor", alternate = { "title_textFillColor" })
	public DDColor titleTextFillColor;
	@SerializedName(value = "titleTextBg", alternate = { "title_textBgColor" })
	public DDColor titleTextBg;
	@SerializedName(value = "titleLineNum", alternate = { "title_lineNum" })
	public int titleLineNum;
	@SerializedName(value = "titleLineSpace", alternate = { "title_lineSpace" })
	public float titleLineSpace;
	@SerializedName(value = "titleTextIsBold", alternate = { "title_bold" })
	public boolean titleTextIsBold;
	@SerializedName(value = "titleShadowEffect", alternate = { "title_shadowEffect" })
	public boolean titleShadowEffect;
	@SerializedName(value = "titleShadowColor", alternate = { "title_shadowColor" })
	public DDColor titleShadowColor;
	@SerializedName(value = "titleShadowDirection", alternate = { "title_shadowDirection" })
	public int titleShadowDirection;
	@SerializedName(value = "titleShadowRadius", alternate = { "title_shadowRadius" })
	public float titleShadowRadius;
	/**
	 * Unlike the other title fields, the primary key here is the bare "hOffset", and only the
	 * alternate key has the title_ prefix.
	 */
	@SerializedName(value = "hOffset", alternate = { "title_hOffset" })
	public float titleHOffset;
	@SerializedName(value = "vOffset", alternate = { "title_vOffset" })
	public float titleVOffset;
	@SerializedName(value = "titleMargin", alternate = { "title_margin" })
	public DDMargins titleMargin;
	@SerializedName(value = "titlePadding", alternate = { "title_padding" })
	public DDMargins titlePadding;

	public int listPaddingTop;

	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		componentCfg.style = String.valueOf(style);
		// Each call creates a new DDText for the title, so no values from an earlier mapping stay
		// behind.
		componentCfg.title = new DDText();
		componentCfg.title.isVisiable = isTitleVisiable;
		componentCfg.title.textAlignment = String.valueOf(titleTextAlignment);
		componentCfg.title.textSize = titleTextSize;
		// Each DDColor goes through the inherited parseColor2Color before it is stored on the
		// title.
		componentCfg.title.textColor = parseColor2Color(titleTextColor);
		componentCfg.title.textFillColor = parseColor2Color(titleTextFillColor);
		componentCfg.title.textBgColor = parseColor2Color(titleTextBg);
		componentCfg.title.lineNum = titleLineNum;
		componentCfg.title.lineSpace = titleLineSpace;
		componentCfg.title.bold = titleTextIsBold;

		componentCfg.title.shadowEffect = titleShadowEffect;
		componentCfg.title.shadowColor = parseColor2Color(titleShadowColor);
		componentCfg.title.shadowDirection = String
				.valueOf(titleShadowDirection);
		componentCfg.title.shadowRadius = titleShadowRadius;
		componentCfg.title.hOffset = titleHOffset;
		componentCfg.title.vOffset = titleVOffset;

		// A missing margin is replaced with a default DDMargins and saved back into the field, so
		// later calls reuse that object. Its sides then take whatever defaults DDMargins has.
		if (titleMargin == null) {
			titleMargin = new DDMargins();
		}
		// Each side becomes a string through String.valueOf, so a left margin of 8 yields "8".
		componentCfg.title.marginLeft = String.valueOf(titleMargin.left);
		componentCfg.title.marginTop = String.valueOf(titleMargin.top);
		componentCfg.title.marginRight = String.valueOf(titleMargin.right);
		componentCfg.title.marginBottom = String.valueOf(titleMargin.bottom);

		// Same default as for the margin: a null padding is replaced and stored before its sides
		// are read.
		if (titlePadding == null) {
			titlePadding = new DDMargins();
		}
		componentCfg.title.paddingLeft = String.valueOf(titlePadding.left);
		componentCfg.title.paddingTop = String.valueOf(titlePadding.top);
		componentCfg.title.paddingRight = String.valueOf(titlePadding.right);
		componentCfg.title.paddingBottom = String.valueOf(titlePadding.bottom);

		// The superclass call comes last so that it sees the filled-in title, and its return value
		// is what callers receive.
		return super.getMappingComponentCfg(context);
	}

}
