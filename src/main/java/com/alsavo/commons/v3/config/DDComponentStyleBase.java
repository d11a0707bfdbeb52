/*
 * Holds Gson-read style settings for component items and dividers, and turns them into the older
 * config objects. getBackground builds a Drawable from the item background, stroke and corner
 * fields. getDividerConfig builds a standalone DDDivider. getMappingComponentCfg copies the fields
 * into the inherited componentCfg and then defers to the parent mapping. Both divider methods and
 * getMappingComponentCfg replace null margin fields with new DDMargins on this object, so later
 * calls see non-null values.
 */
package com.alsavo.commons.v3.config;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDDivider;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.commons.v3.utils.DDBackgroundUtil;
import com.google.gson.annotations.SerializedName;

public class DDComponentStyleBase extends DDNComponentStyleConfig{
	/**
	 * 分割线
	 */
	@SerializedName(alternate = "divider_height", value = "dividerHeight")
	public float dividerHeight;
	@SerializedName(alternate = "divider_margin", value = "dividerMargin")
	public DDMargins dividerMargin;
	@SerializedName(alternate = "divider_bg", value = "dividerColor")
	public DDColor dividerColor;


	@SerializedName(alternate = "itemPreBg", value = "itemBackgroundPre")
	public DDImageColor itemBackgroundPre;
	@SerializedName(alternate = "itemNorBg", value = "itemBackgroundNor")
	public DDImageColor itemBackgroundNor;
	@SerializedName(alternate = "strokeColor", value = "itemStrokeColor")
	public DDColor itemStrokeColor;
	@SerializedName(alternate = "strokeWidth", value = "itemStrokeWidth")
	public float itemStrokeWidth;
	@SerializedName(alternate = "cornerRadius", value = "itemCornerRadius")
	public float itemCornerRadius;
	@SerializedName(alternate = "margin", value = "itemMargin")
	public DDMargins itemMargin;
	/**
	 * Has no annotation, so Gson fills it only from the key "itemPadding".
	 */
	public DDMargins itemPadding;

	/**
	 * Builds a new Drawable on each call from the normal and pressed backgrounds plus the stroke
	 * and corner values; null handling is left to DDBackgroundUtil.
	 */
	public Drawable getBackground() {
		return DDBackgroundUtil.getBackgroundDrawable(itemBackgroundNor, itemBackgroundPre,itemStrokeColor,itemStrokeWidth,itemCornerRadius);
	}

	/**
	 * Returns a new divider on each call, separate from componentCfg.divider; each margin side is
	 * turned into a string with String.valueOf.
	 */
	public DDDivider getDividerConfig() {
		DDDivider divider = new DDDivider();
		divider.height = dividerHeight;
		dividerMargin = dividerMargin == null ? new DDMargins() : dividerMargin;
		divider.marginLeft = String.valueOf(dividerMargin.left);
		divider.marginTop = String.valueOf(dividerMargin.top);
		divider.marginRight = String.valueOf(dividerMargin.right);
		divider.marginBottom = String.valueOf(dividerMargin.bottom);
		return divider;
	}
	@Override
	public DDComponentCfg getMappingComponentCfg(Context context) {
		// A null padding is replaced on the field itself, not just locally, so this call changes
		// the object.
		itemPadding = itemPadding == null ? new DDMargins() : itemPadding;
		componentCfg.itemPaddingLeft = String.valueOf(itemPadding.left);
		componentCfg.itemPaddingTop = String.valueOf(itemPadding.top);
		componentCfg.itemPaddingRight = String.valueOf(itemPadding.right);
		componentCfg.itemPaddingBottom = String.valueOf(itemPadding.bottom);

		itemMargin = itemMargin == null ? new DDMargins() : itemMargin;
		componentCfg.marginLeft = String.valueOf(itemMargin.left);
		componentCfg.marginTop = String.valueOf(itemMargin.top);
		componentCfg.marginRight = String.valueOf(itemMargin.right);
		componentCfg.marginBottom = String.valueOf(itemMargin.bottom);

		// itemBackground, only when not already set
		if (componentCfg.itemNorBg == null) {
			componentCfg.itemNorBg = parseImageColor2Color(itemBackgroundNor);
		}
		if (componentCfg.itemPreBg == null) {
			componentCfg.itemPreBg = parseImageColor2Color(itemBackgroundPre);
		}
		componentCfg.strokeColor =  parseColor2Color(itemStrokeColor);
		componentCfg.strokeColor =  parseColor2Color(itemStrokeColor);
		componentCfg.strokeColor =  parseColor2Color(itemStrokeColor);
		// The casts truncate toward zero, so a width of 2.9f becomes 2.
		componentCfg.strokeWidth = (int) itemStrokeWidth;
		componentCfg.cornerRadius = (int) itemCornerRadius;

		//divider
		if (componentCfg.divider == null) {
			// An existing divider is reused, so only the fields set below change and any others it
			// holds are kept.
			componentCfg.divider = new DDDivider();
		}
		dividerMargin = dividerMargin == null ? new DDMargins() : dividerMargin;
		componentCfg.divider.marginLeft = String.valueOf(dividerMargin.left);
		componentCfg.divider.marginTop = String.valueOf(dividerMargin.top);
		componentCfg.divider.marginRight = String.valueOf(dividerMargin.right);
		componentCfg.divider.marginBottom = String.valueOf(dividerMargin.bottom);
		componentCfg.divider.bg = parseColor2Color(dividerColor);
		componentCfg.divider.height = dividerHeight;
		// Every field is copied first so that the parent mapping works on the filled componentCfg.
		return super.getMappingComponentCfg(context);
	}
}
