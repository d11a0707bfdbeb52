/*
 * View used as the base for extend fields. It only keeps the style config it is constructed with.
 * Every DDIFieldView setter and lifecycle method here is a no-op, and both getters return null, so
 * subclasses override just the behaviour they need.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.view.View;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.v3.style.DDStyleConfig;

public class DDExtendFieldView extends View implements DDIFieldView {
	/**
	 * Public and assigned once in the constructor; subclasses and callers read the style config
	 * through it.
	 */
	public DDStyleConfig mFieldConfig;

	public DDExtendFieldView(Context context, DDStyleConfig config) {
		super(context);
		mFieldConfig = config;
	}

	@Override
	public DDExtendFeild getExtendField() {
		// Callers must handle null, since this base has no extend-field model.
		return null;
	}

	@Override
	public void setLineView(View view) {}

	@Override
	public void setValue(String value, String name) {}

	@Override
	public void setValue(Object value) {}

	@Override
	public void setOnlyFieldText(String text) {}

	@Override
	public void setFieldContent(String content, String json) {}

	@Override
	public void setExtendLineViewVisiable() {}

	@Override
	public void setExtendFieldViewGone() {}

	@Override
	public void setExtendFieldViewVisiable() {}

	@Override
	public void setOnFather(String string) {}

	@Override
	public String getOnFather() {
		// Always null here, because setOnFather discards its argument.
		return null;
	}

	@Override
	public void init() {}

	@Override
	public void create() {}

	@Override
	public void appendIcon() {}

	@Override
	public void appendBackground() {}

	@Override
	public void setEmptyVisibility(int visiable) {}

	@Override
	public void setLineNum(int maxLine) {}

	@Override
	public void setFatherWidth(int width) {}
}
