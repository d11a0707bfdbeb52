/*
 * Gson-bound style for an add/cut quantity button, extending DDStyleConfig with size, normal and
 * pressed images for each button, and number text size, margin and color. Each field reads either
 * a camelCase key or its snake_case alternate.
 */
package com.alsavo.commons.v3.extend;

import com.alsavo.base.utils.DDStringUtils;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDImage;
import com.alsavo.commons.v3.style.DDStyleConfig;
import com.google.gson.annotations.SerializedName;

public class DDExtendShopButton extends DDStyleConfig {
	/**
	 * Gson accepts either key; if both appear in one object, the one read last sets the value.
	 */
	@SerializedName(value = "btnWidth", alternate = "btn_width")
	public int btnWidth;
	@SerializedName(value = "btnHeight", alternate = "btn_height")
	public int btnHeight;
	@SerializedName(value = "addBtnNorImg", alternate = "add_btn_nor_img")
	public DDImage addBtnNorImg;
	@SerializedName(value = "cutBtnNorImg", alternate = "cut_btn_nor_img")
	public DDImage cutBtnNorImg;
	@SerializedName(value = "addBtnPreImg", alternate = "add_btn_pre_img")
	public DDImage addBtnPreImg;
	@SerializedName(value = "cutBtnPreImg", alternate = "cut_btn_pre_img")
	public DDImage cutBtnPreImg;
	/**
	 * The snake_case alternate here is number_text_font_size, not number_text_size.
	 */
	@SerializedName(value = "numberTextSize", alternate = "number_text_font_size")
	public int numberTextSize;
	@SerializedName(value = "numberTextMargin", alternate = "number_text_margin")
	public MPBean numberTextMargin;
	@SerializedName(value = "numberTextColor", alternate = "number_text_color")
	public DDColor numberTextColor;
	
	/**
	 * Edges are kept as strings, so the JSON may give them as strings or numbers; each getter
	 * parses its edge on every call instead of storing an int.
	 */
	public static class MPBean {
		private String top;
		private String right;
		private String bottom;
		private String left;
		
		public int getTop() {
			return DDStringUtils.parseInt(top);
		}
		
		public int getRight() {
			return DDStringUtils.parseInt(right);
		}
		
		public int getBottom() {
			return DDStringUtils.parseInt(bottom);
		}
		
		public int getLeft() {
			return DDStringUtils.parseInt(left);
		}
	}
}
