/*
 * Holds the display settings of one extended field as parsed from JSON, where several keys are
 * accepted in both camelCase and snake_case, and turns them into a config-package DDExtendFeild.
 * getViewType maps the view name to a numeric type code, and getExtendFeild uses it while copying
 * and reshaping the other settings. The converted object is built on the first getExtendFeild call
 * and cached, so later edits to these fields do not reach it. getTextStr separately builds the
 * label text with its suffix, optionally laid out vertically.
 */
package com.alsavo.commons.v3.extend;

import android.text.TextUtils;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImage;
import com.alsavo.commons.v3.attribute.DDImageColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DDExtendField implements Serializable {
	/**
	 * Maps view names to type codes; some names share a code, such as date and datetime both
	 * giving "3", location and address giving "4", and keywords and checkbox giving "5".
	 */
	private static final Map<String, String> __viewTypeMap;
	
	static {
		__viewTypeMap = new HashMap<String, String>();
		__viewTypeMap.put("extend_field_text", "1");
		__viewTypeMap.put("extend_field_price", "2");
		__viewTypeMap.put("extend_field_date", "3");
		__viewTypeMap.put("extend_field_datetime", "3");
		__viewTypeMap.put("extend_field_location", "4");
		__viewTypeMap.put("extend_field_address", "4");
		__viewTypeMap.put("extend_field_keywords", "5");
		__viewTypeMap.put("extend_field_checkbox", "5");
		__viewTypeMap.put("extend_field_datearea", "6");
		__viewTypeMap.put("extend_field_textunit", "7");
		__viewTypeMap.put("extend_field_timer", "8");
		__viewTypeMap.put("extend_field_single_image", "13");
		__viewTypeMap.put("extend_field_multi_images", "14");
	}
	
	public String key;
	public boolean isForNativeContent;
	@SerializedName(value = "iconIsShow", alternate = "icon_is_show")
	public boolean iconIsShow;
	@SerializedName(value = "labelIsShow", alternate = "label_is_show")
	public boolean labelIsShow;
	@SerializedName(value = "valueIsShow", alternate = "value_is_show")
	public boolean valueIsShow;
	public int style;
	@SerializedName(value = "styleType", alternate = "style_type")
	public int styleType;
	public String text;
	public String indexContent;
	public DDImageColor layoutNorBg;
	public DDImageColor layoutPreBg;
	public float cornerRadius;
	public String uri;
	public int textSize;
	public int valueSize;
	public int iconTextSpace;
	public DDColor valueColor;
	public int marginLeft;
	public int marginRight;
	public DDMargins padding;
	public DDColor textColor;
	public DDColor strokeColor;
	public float strokeWidth;
	public DDImage icon;
	public String autoSize;
	public float lineSpace;
	public float fieldWHScale;
	/**
	 * Read only through getViewType inside getExtendFeild.
	 */
	private String view;
	public float hwScale;
	public float picCornerRadius;
	public float picHWScale;
	public float fatherWScale;
	public String dateFormat;
	public String priceUnit;
	public String priceSymbol;
	public float lineNum;
	public int textDirection;
	public int textAlignment;
	public int iconHeight;
	
	/**
	 * Cache filled by the first getExtendFeild call and never cleared.
	 */
	private DDExtendFeild __extendFeild;
	
	/**
	 * Returns null when text is empty. An empty indexContent is replaced by a single space on the
	 * field itself, which getExtendFeild also copies if it runs afterwards.
	 */
	public String getTextStr() {
		String textStr = null;
		if (!TextUtils.isEmpty(text)) {
			if (TextUtils.isEmpty(indexContent)) {
				indexContent = " ";
			}
			// the label text with the suffix (the label itself stays as configured)
			textStr = text + indexContent;
			if (textDirection == 2) {
				// vertical text: one character per line
				StringBuilder sb = new StringBuilder();
				// textStr has at least two characters here, because text is non-empty and
				// indexContent is at least one character. Each character but the last gets a
				// newline and the last is added alone, so there is no trailing newline: "Ab" plus
				// " " gives "A\nb\n ".
				int len = textStr.length() - 1;
				for (int i = 0; i < len; i++) {
					sb.append(textStr.charAt(i) + "\n");
				}
				sb.append(textStr.charAt(textStr.length() - 1));
				textStr = sb.toString();
			}
		}
		return textStr;
	}
	
	public String getViewType(String view) {
		// Names not in the map, including null, give the default code "1".
		String result = "1";
		if (__viewTypeMap.containsKey(view)) {
			result = __viewTypeMap.get(view);
		}
		return result;
	}
	
	public DDExtendFeild getExtendFeild() {
		// The check is unsynchronized, so two threads calling at once could each build an object.
		if (__extendFeild == null) {
			__extendFeild = new DDExtendFeild();
			
			__extendFeild.type = getViewType(view);
			__extendFeild.autoSize = autoSize;
			__extendFeild.isForNativeContent = isForNativeContent;
			// Integer settings are stored as strings, so a marginLeft of 12 becomes "12".
			__extendFeild.marginLeft = String.valueOf(marginLeft);
			__extendFeild.marginRight = String.valueOf(marginRight);
			__extendFeild.iconTextSpace = String.valueOf(iconTextSpace);
			__extendFeild.textSize = String.valueOf(textSize);
			__extendFeild.iconHeight = String.valueOf(iconHeight);
			
			__extendFeild.key = key;
			__extendFeild.isShowAlways = true;
			// A hidden label becomes an empty string rather than null.
			if (labelIsShow) {
				__extendFeild.text = text;
			} else {
				__extendFeild.text = "";
			}
			// The icon is copied only when it is both enabled and present.
			if (iconIsShow && icon != null) {
				__extendFeild.icon = icon.image;
			} else {
				__extendFeild.icon = "";
			}
			__extendFeild.style = String.valueOf(style);
			__extendFeild.indexContent = indexContent;
			if (textColor != null) {
				// The same hex string is written to both aColor and color.
				__extendFeild.textColor = new com.alsavo.commons.config.DDColor();
				__extendFeild.textColor.aColor = textColor.getHexColor();
				__extendFeild.textColor.color = textColor.getHexColor();
				__extendFeild.textColor.alpha = textColor.getAlpha();
			}
			__extendFeild.lineSpace = lineSpace;
			
			if (layoutNorBg != null) {
				__extendFeild.layoutNorBg = new com.alsavo.commons.config.DDColor();
				// An image background takes precedence over a color. If there is neither, the new
				// DDColor is left with its default fields.
				if (layoutNorBg.isImage) {
					__extendFeild.layoutNorBg.drawable = layoutNorBg.image;
				} else if (layoutNorBg.color != null) {
					__extendFeild.layoutNorBg.aColor = layoutNorBg.color.getHexColor();
					__extendFeild.layoutNorBg.color = layoutNorBg.color.getHexColor();
					__extendFeild.layoutNorBg.alpha = layoutNorBg.color.getAlpha();
				}
			}
			if (layoutPreBg != null) {
				__extendFeild.layoutPreBg = new com.alsavo.commons.config.DDColor();
				if (layoutPreBg.isImage) {
					__extendFeild.layoutPreBg.drawable = layoutPreBg.image;
				} else if (layoutPreBg.color != null) {
					__extendFeild.layoutPreBg.aColor = layoutPreBg.color.getHexColor();
					__extendFeild.layoutPreBg.color = layoutPreBg.color.getHexColor();
					__extendFeild.layoutPreBg.alpha = layoutPreBg.color.getAlpha();
				}
			}
			
			if (valueIsShow) {
				// appendValue receives the field key itself, or an empty string when the value is
				// hidden.
				__extendFeild.appendValue = key;
			} else {
				__extendFeild.appendValue = "";
			}
			__extendFeild.dateFormat = dateFormat;
			// The int cast drops the fraction, so a radius of 4.8 becomes 4. The same applies to
			// strokeWidth and picCornerRadius.
			__extendFeild.cornerRadius = (int) cornerRadius;
			// Without padding, the paddings keep whatever defaults DDExtendFeild has.
			if (padding != null) {
				__extendFeild.paddingLeft = padding.left;
				__extendFeild.paddingTop = padding.top;
				__extendFeild.paddingRight = padding.right;
				__extendFeild.paddingBottom = padding.bottom;
			}
			__extendFeild.hwScale = hwScale;
			__extendFeild.picHWScale = picHWScale;
			if (strokeColor != null) {
				__extendFeild.strokeColor = new com.alsavo.commons.config.DDColor();
				__extendFeild.strokeColor.aColor = strokeColor.getHexColor();
				__extendFeild.strokeColor.color = strokeColor.getHexColor();
				__extendFeild.strokeColor.alpha = strokeColor.getAlpha();
			}
			__extendFeild.strokeWidth = (int) strokeWidth;
			
			__extendFeild.valueSize = String.valueOf(valueSize);
			if (valueColor != null) {
				__extendFeild.valueColor = new com.alsavo.commons.config.DDColor();
				__extendFeild.valueColor.aColor = valueColor.getHexColor();
				__extendFeild.valueColor.color = valueColor.getHexColor();
				__extendFeild.valueColor.alpha = valueColor.getAlpha();
			}
			__extendFeild.picCornerRadius = (int) picCornerRadius;
			__extendFeild.fatherWScale = fatherWScale;
			__extendFeild.fieldWHScale = fieldWHScale;
			__extendFeild.textAlignment = String.valueOf(textAlignment);
			__extendFeild.textDirection = String.valueOf(textDirection);
			__extendFeild.priceUnit = priceUnit;
			__extendFeild.priceSymbol = priceSymbol;
			__extendFeild.uri = uri;
		}
		return __extendFeild;
	}
}
