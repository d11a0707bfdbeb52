/*
 * Base for picture-style extended fields: a horizontal LinearLayout that implements DDIFieldView,
 * stores its configuration and placement settings, and leaves filling in content to subclasses
 * through setFieldContent. Callers set the parent width, empty visibility and line view first,
 * then call create(), which runs init, applies the background, computes layout params from the
 * config and parent width, and applies the empty visibility. setValue(Object) reads the configured
 * key from a content bean and hands label text, value and this view to DDExtendUtils.setValue.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.v2.bean.DDContentBean;

/**
 * 图片类扩展字段：内容中 key 字段的值为图片
 */
public abstract class DDExtendFieldBaseLinearLayout extends LinearLayout implements DDIFieldView {
	protected DDExtendFeild mFieldConfig;
	protected View mLineView;
	protected String mOnFather;
	/**
	 * Parent width in pixels, read by create() for layout params and by subclasses to size
	 * pictures; subclasses treat 0 or less as unset.
	 */
	protected int mFatherWidth;
	protected int mLineNum;
	/**
	 * Applied only at the end of create(); stays VISIBLE unless setEmptyVisibility is called
	 * before create().
	 */
	protected int mEmptyVisibility = View.VISIBLE;

	public DDExtendFieldBaseLinearLayout(Context context) {
		super(context);
	}

	public DDExtendFieldBaseLinearLayout(Context context, DDExtendFeild fieldConfig) {
		super(context);
		mFieldConfig = fieldConfig;
	}

	@Override
	public DDExtendFeild getExtendField() {
		return mFieldConfig;
	}

	/**
	 * mFatherWidth and mEmptyVisibility are read only here, so their setters must be called before
	 * this method.
	 */
	@Override
	public void create() {
		init();
		appendBackground();
		setLayoutParams(DDExtendUtils.getExtendFieldLayoutParams(mFieldConfig, mFatherWidth));
		setVisibility(mEmptyVisibility);
	}

	@Override
	public void init() {
		setOrientation(HORIZONTAL);
		setGravity(DDExtendUtils.getExtendFieldGravity(mFieldConfig));
	}

	/**
	 * Icons are not applied to this layout-based field.
	 */
	@Override
	public void appendIcon() {
	}

	@Override
	public void appendBackground() {
		setBackground(DDExtendUtils.getBackgroundSelector(getContext(), mFieldConfig));
	}

	@Override
	public void setValue(Object value) {
		// Anything other than a DDContentBean, including null, counts as no content and gives a
		// null fieldValue; a null key also gives null.
		DDContentBean content = value instanceof DDContentBean ? (DDContentBean) value : null;
		String fieldValue = content == null || mFieldConfig.key == null ? null : content.getValue(mFieldConfig.key);
		DDExtendUtils.setValue(mFieldConfig, null, DDExtendUtils.getFieldTextByConfig(mFieldConfig), fieldValue, this);
		// A click handler is attached only when there is a content bean to pass to it.
		if (content != null) {
			DDExtendUtils.setViewOnClick(getContext(), this, mFieldConfig, fieldValue, content);
		}
	}

	@Override
	public void setValue(String value, String name) {
		// Arguments are swapped: name becomes the leading content and value becomes the json
		// passed to the subclass's setFieldContent.
		setFieldContent(name, value);
	}

	/**
	 * Has no effect for picture fields.
	 */
	@Override
	public void setOnlyFieldText(String text) {
	}

	@Override
	public void setExtendLineViewVisiable() {
		// The line view is optional; before setLineView is called this does nothing.
		if (mLineView != null) {
			mLineView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setExtendFieldViewGone() {
		setVisibility(View.GONE);
	}

	@Override
	public void setExtendFieldViewVisiable() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void setLineView(View view) {
		mLineView = view;
	}

	@Override
	public void setOnFather(String string) {
		mOnFather = string;
	}

	@Override
	public String getOnFather() {
		return mOnFather;
	}

	@Override
	public void setEmptyVisibility(int visiable) {
		mEmptyVisibility = visiable;
	}

	@Override
	public void setLineNum(int maxLine) {
		mLineNum = maxLine;
	}

	@Override
	public void setFatherWidth(int width) {
		mFatherWidth = width;
	}
}
