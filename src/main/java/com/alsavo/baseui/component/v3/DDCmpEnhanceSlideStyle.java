/*
 * Turns a deserialized enhanced-slider style into the enhanceSlide, indexPic and title sections of
 * the shared componentCfg, then hands off to the parent mapping. Gson accepts either a camelCase
 * key or an underscore-style alternate for each field added here. Many of the values read here,
 * such as itemCount, slider colours and title settings, are inherited fields. The parent's
 * getMappingComponentCfg runs only after all three sections are filled, and its result is
 * returned.
 */
package com.alsavo.baseui.component.v3;

import android.content.Context;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDEnhanceSlide;
import com.alsavo.commons.config.DDIndexPic;
import com.alsavo.commons.config.DDText;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.google.gson.annotations.SerializedName;

public class DDCmpEnhanceSlideStyle extends DDCmpSliderStyle {

	/**
	 * 顶部滑动样式
	 */
	@SerializedName(value = "sliderStyle", alternate = "slider_itemStyle")
	public int sliderStyle;
	/**
	 * 顶部滑动间距
	 */
	@SerializedName(value="sliderSpace",alternate="slider_space")
	public float sliderSpace;
	/**
	 * 顶部滑动中间项缩放比例
	 */
	@SerializedName(value="sliderItemScale",alternate="slider_itemScale")
	public float sliderItemScale;
	/**
	 * 顶部滑动 padding
	 */
	@SerializedName(value="sliderPadding",alternate="slider_padding")
	public DDMargins sliderPadding;
	/**
	 * Each call builds new enhanceSlide, indexPic and title objects, which replace whatever
	 * componentCfg held before.
	 */
	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		componentCfg.enhanceSlide = new DDEnhanceSlide();
		componentCfg.enhanceSlide.count = itemCount;
		componentCfg.enhanceSlide.textSize = sliderTitleSize;
		componentCfg.enhanceSlide.textColor = parseColor2Color(sliderTitleColor);
		componentCfg.enhanceSlide.isRoll = sliderIsRoll;
		componentCfg.enhanceSlide.rollTime = sliderRollTime;
		componentCfg.enhanceSlide.whScale = sliderWhScale;
		componentCfg.enhanceSlide.indexNorBg = parseColor2Color(sliderNorColor);
		componentCfg.enhanceSlide.indexCurBg = parseColor2Color(sliderCurColor);
		componentCfg.enhanceSlide.indexContent = sliderIndexContent;
		// Margins are copied only when present; otherwise the new DDEnhanceSlide keeps its own
		// initial values.
		if (sliderMargin != null) {
			componentCfg.enhanceSlide.marginLeft = sliderMargin.left;
			componentCfg.enhanceSlide.marginRight = sliderMargin.right;
			componentCfg.enhanceSlide.marginTop = sliderMargin.top;
			componentCfg.enhanceSlide.marginBottom = sliderMargin.bottom;
		}
		
		componentCfg.enhanceSlide.itemScal = sliderItemScale;
		// The float spacing is cast to int, so it truncates toward zero; for example, 7.8 becomes
		// a padding of 7.
		componentCfg.enhanceSlide.padding = (int) sliderSpace;
		componentCfg.enhanceSlide.style = sliderStyle;
		// Only the top and bottom of sliderPadding are mapped; its left and right are not read.
		if (sliderPadding != null) {
			componentCfg.enhanceSlide.paddingTop = sliderPadding.top;
			componentCfg.enhanceSlide.paddingBottom = sliderPadding.bottom;
		}
		
		componentCfg.indexPic = new DDIndexPic();
		// One radius value is applied to all four corners of the index picture.
		componentCfg.indexPic.leftTopRadius = indexPicRadius;
		componentCfg.indexPic.leftBottomRadius = indexPicRadius;
		componentCfg.indexPic.rightBottomRadius = indexPicRadius;
		componentCfg.indexPic.rightTopRadius = indexPicRadius;

		componentCfg.title = new DDText();
		componentCfg.title.isVisiable = isTitleVisiable;
		componentCfg.title.textSize = titleTextSize;
		componentCfg.title.textColor = parseColor2Color(titleTextColor);
		componentCfg.title.textFillColor = parseColor2Color(titleTextFillColor);
		componentCfg.title.textBgColor = parseColor2Color(titleTextBg);
		componentCfg.title.bold = titleTextIsBold;
		componentCfg.title.shadowEffect = titleShadowEffect;
		componentCfg.title.shadowColor = parseColor2Color(titleShadowColor);
		// The int direction is stored as text; for example, 2 becomes "2".
		componentCfg.title.shadowDirection = String.valueOf(titleShadowDirection);
		componentCfg.title.shadowRadius = titleShadowRadius;
		componentCfg.title.hOffset = titleHOffset;
		componentCfg.title.vOffset = titleVOffset;
		// A missing margin is replaced on this object itself, so later calls see a non-null value
		// and every side is still written, as text from the new object's defaults.
		if (titleMargin == null) {
			titleMargin = new DDMargins();
		}
		componentCfg.title.marginLeft = String.valueOf(titleMargin.left);
		componentCfg.title.marginTop = String.valueOf(titleMargin.top);
		componentCfg.title.marginRight = String.valueOf(titleMargin.right);
		componentCfg.title.marginBottom = String.valueOf(titleMargin.bottom);
		// Padding follows the same rule: when it is null, it is replaced on this object before its
		// four sides are written as strings.
		if (titlePadding == null) {
			titlePadding = new DDMargins();
		}
		componentCfg.title.paddingLeft = String.valueOf(titlePadding.left);
		componentCfg.title.paddingTop = String.valueOf(titlePadding.top);
		componentCfg.title.paddingRight = String.valueOf(titlePadding.right);
		componentCfg.title.paddingBottom = String.valueOf(titlePadding.bottom);
		return super.getMappingComponentCfg(context);
	}

}
