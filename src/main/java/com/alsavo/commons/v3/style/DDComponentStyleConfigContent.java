/*
 * Content component style. It adds to the list-item style the index picture's visibility, size and
 * optional colored mask. It also holds three strings that name the widgets floated over the
 * picture, floated over the item, and spliced into it.
 */
package com.alsavo.commons.v3.style;

import com.alsavo.commons.v3.attribute.DDColor;
import com.google.gson.annotations.SerializedName;

/**
 * 内容组件样式：索引图及其上的浮动控件、拼接控件
 */
public class DDComponentStyleConfigContent extends DDComponentStyleConfig {
	@SerializedName(value = "isIndexPicVisiable", alternate = "indexPic_isVisiable")
	public boolean isIndexPicVisiable;
	@SerializedName(value = "indexPicWidth", alternate = "indexPic_width")
	public int indexPicWidth;
	@SerializedName(value = "indexPicHeight", alternate = "indexPic_height")
	public int indexPicHeight;
	@SerializedName(value = "isIndexPicMask", alternate = "indexPic_isMask")
	public boolean isIndexPicMask;
	@SerializedName(value = "indexPicMaskColor", alternate = "indexPic_maskBg")
	public DDColor indexPicMaskColor;
	/**
	 * Here and in the next two fields the snake_case key is the main name and camelCase is the
	 * alternate, the reverse of the fields above; both spellings parse the same.
	 */
	@SerializedName(value = "indexpic_float_widget", alternate = "indexpicFloatwidget")
	public String indexpic_float_widget;
	@SerializedName(value = "item_float_widget", alternate = "itemFloatWidget")
	public String item_float_widget;
	@SerializedName(value = "tile_widget", alternate = "tileWidget")
	public String tile_widget;
}
