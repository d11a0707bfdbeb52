/*
 * Holds a list component's style settings as read by Gson, accepting both camel-case keys and
 * underscore keys prefixed with "title_", and maps them onto the inherited componentCfg. The
 * mapping method writes the style, the per-line count and a freshly built DDText title onto
 * componentCfg. It then calls the superclass mapping and returns that call's result, so every
 * field set here is in place before the superclass runs.
 */
package com.alsavo.app.listui4.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.config.DDComponentStyle;
import com.google.gson.annotations.SerializedName;

public class DDStyleConfigListUI4 extends DDComponentStyle {
	/**
	 * Gson accepts either the value name or the alternate name when reading, and writes the value
	 * name when serializing.
	 */
	@SerializedName(alternate = "title_isVisiable", value = "isTitleVisiable")
	public boolean	isTitleVisiable;
	@SerializedName(alternate = "title_textAlignment", value = "titleTextAlignment")
	public int		titleTextAlignment;
	@SerializedName(alternate = "title_textSize", value = "titleTextSize")
	public int		titleTextSize;
	@SerializedName(alternate = "title_textColor", value = "titleTextColor")
	public DDColor	titleTextColor;
	@SerializedName(alternate = "title_lineNum", value = "titleLineNum")
	public int		titleLineNum;
	@SerializedName(alternate = "title_lineSpace", value = "titleLineSpace")
	public float	titleLineSpace;
	@SerializedName(alternate = "title_bold", value = "titleTextIsBold")
	public boolean	titleTextIsBold;
	@SerializedName(alternate = "title_textFillColor", value = "titleTextFillColor")
	public DDColor	titleTextFillColor;
	@SerializedName(alternate = "title_textBgColor", value = "titleTextBg")
	public DDColor	titleTextBg;

	@SerializedName(alternate = "title_shadowEffect", value = "titleShadowEffect")
	public boolean	titleShadowEffect;
	@SerializedName(alternate = "title_shadowColor", value = "titleShadowColor")
	public DDColor	titleShadowColor;
	@SerializedName(alternate = "title_shadowDirection", value = "titleShadowDirection")
	public int		titleShadowDirection;
	@SerializedName(alternate = "title_shadowRadius", value = "titleShadowRadius")
	public float	titleShadowRadius;
	/**
	 * The primary JSON key here is "hOffset", not "titleHOffset", so the field name and the key
	 * differ; the same holds for vOffset below.
	 */
	@SerializedName(alternate = "title_hOffset", value = "hOffset")
	public float	titleHOffset;
	@SerializedName(alternate = "title_vOffset", value = "vOffset")
	public float	titleVOffset;

	@SerializedName(alternate = "title_margin", value = "titleMargin")
	public DDMargins titleMargin;
	@SerializedName(alternate = "title_padding", value = "titlePadding")
	public DDMargins titlePadding;

	public int listPaddingTop;
	public int style;
	public int eachLineCount;

	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// The int style is stored as its decimal text, so 2 becomes "2".
		componentCfg.style = String.valueOf(style);
		componentCfg.eachLineCount = eachLineCount;

		// A new DDText is built on every call, so title values from an earlier call are replaced
		// rather than merged.
		componentCfg.title = new DDText();
		componentCfg.title.isVisiable = isTitleVisiable;
		componentCfg.title.textAlignment = String.valueOf(titleTextAlignment);
		componentCfg.title.textSize = titleTextSize;
		componentCfg.title.textColor = parseColor2Color(titleTextColor);
		componentCfg.title.textFillColor = parseColor2Color(titleTextFillColor);
		componentCfg.title.textBgColor = parseColor2Color(titleTextBg);
		componentCfg.title.lineNum = titleLineNum;
		componentCfg.title.lineSpace = titleLineSpace;
		componentCfg.title.bold = titleTextIsBold;
		componentCfg.title.shadowEffect = titleShadowEffect;
		componentCfg.title.shadowColor = parseColor2Color(titleShadowColor);
		// Like the alignment, the shadow direction is an int carried as text, so 3 becomes "3".
		componentCfg.title.shadowDirection = String.valueOf(titleShadowDirection);
		componentCfg.title.shadowRadius = titleShadowRadius;
		componentCfg.title.hOffset = titleHOffset;
		componentCfg.title.vOffset = titleVOffset;

		// A missing margin is replaced by a default DDMargins and kept in the field, so the four
		// lines below never dereference null and later calls reuse that object.
		if (titleMargin == null) {
			titleMargin = new DDMargins();
		}
		componentCfg.title.marginLeft = String.valueOf(titleMargin.left);
		componentCfg.title.marginTop = String.valueOf(titleMargin.top);
		componentCfg.title.marginRight = String.valueOf(titleMargin.right);
		componentCfg.title.marginBottom = String.valueOf(titleMargin.bottom);

		// Padding gets the same null handling as the margin, with the default object stored in
		// titlePadding.
		if (titlePadding == null) {
			titlePadding = new DDMargins();
		}
		componentCfg.title.paddingLeft = String.valueOf(titlePadding.left);
		componentCfg.title.paddingTop = String.valueOf(titlePadding.top);
		componentCfg.title.paddingRight = String.valueOf(titlePadding.right);
		componentCfg.title.paddingBottom = String.valueOf(titlePadding.bottom);

		// The superclass mapping runs only after componentCfg has been filled in, and its return
		// value is what callers receive.
		return super.getMappingComponentCfg(context);
	}
}
