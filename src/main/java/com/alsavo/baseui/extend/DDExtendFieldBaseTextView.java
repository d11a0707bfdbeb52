/*
 * Base for text-style extended fields: a TextView implementing DDIFieldView that shows the
 * configured label followed by the content value, where the value part can be recoloured and
 * resized with spans. create() runs init (gravity, padding, text size and colour, line limit,
 * label text), then the icon, the background, layout params from the config and parent width, and
 * the empty visibility. setValue(Object) looks up the configured key in a content bean and passes
 * it to DDExtendUtils.setValue. setFieldContent builds the label-plus-value text, and subclasses
 * change how the value reads by overriding formatValue.
 */
package com.alsavo.baseui.extend;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alsavo.base.utils.DDUtil;
import com.alsavo.baseui.utils.DDScreenUtils;
import com.alsavo.commons.config.DDExtendFeild;
import com.alsavo.commons.v2.bean.DDContentBean;

/**
 * 文字类扩展字段：配置的文字（text + indexContent）后接内容中 key 字段的值
 */
public abstract class DDExtendFieldBaseTextView extends android.widget.TextView implements DDIFieldView {
	protected DDExtendFeild mFieldConfig;
	protected View mLineView;
	protected String mOnFather;
	protected int mFatherWidth;
	/**
	 * Maximum line count read by init(); it must be set before create() for the limit and end
	 * ellipsis to apply.
	 */
	protected int mLineNum;
	/**
	 * Applied at the end of create(); VISIBLE unless setEmptyVisibility is called first.
	 */
	protected int mEmptyVisibility = View.VISIBLE;

	public DDExtendFieldBaseTextView(Context context) {
		super(context);
	}

	public DDExtendFieldBaseTextView(Context context, DDExtendFeild fieldConfig) {
		super(context);
		mFieldConfig = fieldConfig;
	}

	@Override
	public DDExtendFeild getExtendField() {
		return mFieldConfig;
	}

	@Override
	public void create() {
		// init, the layout params and the visibility read mLineNum, mFatherWidth and
		// mEmptyVisibility only here, so those setters must run before create().
		init();
		appendIcon();
		appendBackground();
		setLayoutParams(DDExtendUtils.getExtendFieldLayoutParams(mFieldConfig, mFatherWidth));
		setVisibility(mEmptyVisibility);
	}

	@Override
	public void init() {
		setGravity(DDExtendUtils.getExtendFieldGravity(mFieldConfig));
		// Each config padding is converted with DDScreenUtils.to320 before it is applied.
		setPadding(DDScreenUtils.to320(mFieldConfig.paddingLeft), DDScreenUtils.to320(mFieldConfig.paddingTop),
				DDScreenUtils.to320(mFieldConfig.paddingRight), DDScreenUtils.to320(mFieldConfig.paddingBottom));
		// A size that is not greater than 0 after DDUtil.parseInt keeps the TextView default;
		// setTextSize reads the number as sp.
		if (DDUtil.parseInt(mFieldConfig.textSize) > 0) {
			setTextSize(DDUtil.parseInt(mFieldConfig.textSize));
		}
		if (mFieldConfig.textColor != null) {
			setTextColor(mFieldConfig.textColor.getColor());
		}
		// With 0 or less there is no line limit; otherwise overflow is cut with an ellipsis at the
		// end.
		if (mLineNum > 0) {
			setMaxLines(mLineNum);
			setEllipsize(TextUtils.TruncateAt.END);
		}
		// Only the label shows until a value arrives.
		setText(DDExtendUtils.getFieldTextByConfig(mFieldConfig));
	}

	@Override
	public void appendIcon() {
		DDExtendUtils.appendExtendFieldIcon(this, mFieldConfig);
	}

	@Override
	public void appendBackground() {
		setBackground(DDExtendUtils.getBackgroundSelector(getContext(), mFieldConfig));
	}

	@Override
	public void setValue(Object value) {
		DDContentBean content = value instanceof DDContentBean ? (DDContentBean) value : null;
		// Non-bean input or a null key gives a null value, which is still passed on.
		String fieldValue = content == null || mFieldConfig.key == null ? null : content.getValue(mFieldConfig.key);
		DDExtendUtils.setValue(mFieldConfig, null, DDExtendUtils.getFieldTextByConfig(mFieldConfig), fieldValue, this);
		// A click handler needs the content bean, so it is set only when one exists.
		if (content != null) {
			DDExtendUtils.setViewOnClick(getContext(), this, mFieldConfig, fieldValue, content);
		}
	}

	@Override
	public void setValue(String value, String name) {
		// Arguments are swapped: name becomes the leading label and value becomes the json that
		// formatValue formats.
		setFieldContent(name, value);
	}

	/**
	 * 字段值的显示文字
	 */
	protected String formatValue(String value) {
		// The default shows the value unchanged; the address, price and countdown fields override
		// it.
		return value;
	}

	@Override
	public void setOnlyFieldText(String text) {
		// Replaces the whole text with no value spans.
		setText(text);
	}

	@Override
	public void setFieldContent(String content, String json) {
		// A null label becomes empty, so start is 0 and the spans cover all the text. Example:
		// label "Price: " and value "12" give start 7, and the spans cover only "12".
		SpannableStringBuilder builder = new SpannableStringBuilder(content == null ? "" : content);
		int start = builder.length();
		builder.append(formatValue(json));
		if (mFieldConfig.valueColor != null) {
			// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from spreading over text inserted at either
			// end.
			builder.setSpan(new ForegroundColorSpan(mFieldConfig.valueColor.getColor()), start, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (DDUtil.parseInt(mFieldConfig.valueSize) > 0) {
			// The true flag makes the size dip rather than raw pixels.
			builder.setSpan(new AbsoluteSizeSpan(DDUtil.parseInt(mFieldConfig.valueSize), true), start, builder.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		setText(builder);
	}

	@Override
	public void setExtendLineViewVisiable() {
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
