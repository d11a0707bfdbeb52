/*
 * Contract for a field view in the extended area: callers configure it with the setters, call
 * create() to build it, then fill it with setValue and switch its own visibility or its line's.
 */
package com.alsavo.baseui.extend;

import android.view.View;

import com.alsavo.commons.config.DDExtendFeild;

/**
 * 扩展区域字段的View
 */
public interface DDIFieldView {
	DDExtendFeild getExtendField();

	/** 所在的行，有值时行才显示 */
	void setLineView(View view);

	/**
	 * In both base classes this forwards to setFieldContent(name, value), so name becomes the
	 * leading text.
	 */
	void setValue(String value, String name);

	/** 按内容（DDContentBean）填值 */
	void setValue(Object value);

	void setOnlyFieldText(String text);

	/**
	 * content is the leading label and json is the raw field value.
	 */
	void setFieldContent(String content, String json);

	void setExtendLineViewVisiable();

	void setExtendFieldViewGone();

	void setExtendFieldViewVisiable();

	/** 所在区域 DDExtendUtils.ORI/INDEXPIC/LIST/TITLE_EXTEND_LAYOUT */
	void setOnFather(String string);

	String getOnFather();

	void init();

	/** 各参数设置好后生成View */
	void create();

	void appendIcon();

	void appendBackground();

	/** 没有值时的可见性 */
	void setEmptyVisibility(int visiable);

	void setLineNum(int maxLine);

	void setFatherWidth(int width);
}
