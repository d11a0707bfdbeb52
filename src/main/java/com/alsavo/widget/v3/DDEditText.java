/*
 * EditText that accepts DDColor, DDMargins and string attribute values. It converts distances with
 * to320 and ignores null colors and margins. setValue is the main entry point. It hides the field
 * for text that looks empty and otherwise shows it, optionally with a background fill span.
 */
package com.alsavo.widget.v3;

import static com.alsavo.utils.v3.DDWidgetUtils.to320;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alsavo.base.log.MLog;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.convert.DDAlignmentLCR;
import com.alsavo.convert.DDShadowDirection;

public class DDEditText extends EditText {
	public DDEditText(Context context) {
		super(context);
	}

	public DDEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DDEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setTextSizeSp(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setTextColor(DDColor color) {
		if (color != null)
			super.setTextColor(color.getColor());
	}

	public void setHintTextColor(DDColor color) {
		if (color != null)
			super.setHintTextColor(color.getColor());
	}

	public void setVisibility(boolean isVisibility) {
		super.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
	}

	public void setGone() {
		super.setVisibility(View.GONE);
	}

	public void setEllipsizeEnd() {
		super.setEllipsize(TextUtils.TruncateAt.END);
	}

	/**
	 * A count of one turns on single-line mode with horizontal scrolling. Larger counts cap the
	 * number of lines. Zero or negative counts are ignored.
	 */
	public void setTextLine(int lineNum) {
		if (lineNum > 0) {
			if (lineNum == 1) {
				super.setSingleLine();
				super.setHorizontallyScrolling(true);
			} else {
				super.setMaxLines(lineNum);
			}
		}
	}

	/**
	 * Takes no argument and always turns font padding off.
	 */
	public void setIncludeFontPadding() {
		super.setIncludeFontPadding(false);
	}

	/**
	 * Adds LineSpacing as extra spacing and keeps the multiplier at 1.0.
	 */
	public void setLineSpacing(float LineSpacing) {
		super.setLineSpacing(LineSpacing, 1.0f);
	}

	/**
	 * Assumes the view already has MarginLayoutParams from its parent.
	 */
	public void setMargin(DDMargins margins) {
		if (margins != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			lp.setMargins(to320(this, margins.left), to320(this, margins.top),
					to320(this, margins.right), to320(this, margins.bottom));
			super.setLayoutParams(lp);
		}
	}

	public void setPadding(DDMargins padding) {
		if (padding != null) {
			super.setPadding(to320(this, padding.left), to320(this, padding.top),
					to320(this, padding.right), to320(this, padding.bottom));
		}
	}

	public void setBackground(DDColor color) {
		if (color != null)
			super.setBackgroundColor(color.getColor());
	}

	public void setTextAlign(String textAlignment) {
		super.setGravity(DDAlignmentLCR.getGravityByValueLCR(textAlignment));
	}

	public void setBold(boolean bold) {
		TextPaint tp = getPaint();
		tp.setFakeBoldText(bold);
	}

	public void setShadow(DDColor shadowColor, float shadowRadius, float hOffset, float vOffset,
			int shadowDirection) {
		if (shadowColor != null) {
			int _shadowColor = shadowColor.getColor();
			// The converted radius is capped at 25. For example, a converted value of 30 becomes
			// 25.
			float _shadowRadius = ((to320(this, shadowRadius) > 25) ? 25 : to320(this, shadowRadius)) * 1.0f;
			float _hOffset = to320(this, hOffset) * 1.0f;
			float _vOffset = to320(this, vOffset) * 1.0f;
			TextPaint paint = getPaint();
			// Offsets are given as magnitudes and the direction picks their signs: left and top
			// negate them, right and bottom keep them positive. If no direction matches, no new
			// shadow layer is set, but the view is still invalidated.
			if (DDShadowDirection.isShadowLeftTop(shadowDirection)) {
				paint.setShadowLayer(_shadowRadius, -_hOffset, -_vOffset, _shadowColor);
			} else if (DDShadowDirection.isShadowRightTop(shadowDirection)) {
				paint.setShadowLayer(_shadowRadius, _hOffset, -_vOffset, _shadowColor);
			} else if (DDShadowDirection.isShadowLeftBottom(shadowDirection)) {
				paint.setShadowLayer(_shadowRadius, -_hOffset, _vOffset, _shadowColor);
			} else if (DDShadowDirection.isShadowRightBottom(shadowDirection)) {
				paint.setShadowLayer(_shadowRadius, _hOffset, _vOffset, _shadowColor);
			}
			invalidate();
		}
	}

	public void setValue(String text) {
		setValue(text, null);
	}

	/**
	 * Invalid text hides the view as GONE, except that an INVISIBLE view stays INVISIBLE. A fill
	 * color is applied only when its alpha is above zero, and only that path trims the text. Valid
	 * text always leaves the view VISIBLE.
	 */
	public void setValue(String text, DDColor textFillColor) {
		if (isInValid(text)) {
			if (getVisibility() != View.INVISIBLE)
				setVisibility(View.GONE);
		} else {
			if (textFillColor != null && textFillColor.getAlpha() > 0) {
				SpannableString msp = new SpannableString(text.trim());
				// If attaching the span fails, the error is logged and the text is still set
				// without the span.
				try {
					msp.setSpan(new BackgroundColorSpan(textFillColor.getColor()), 0, msp.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {
					MLog.logE("ddtextview textView-extendValue-BackgroundColorSpan error");

				}
				setText(msp);
			} else {
				setText(text);
			}
			setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Treats null, empty, "null" in any letter case, and the literal "[]" or "{}" as invalid, so
	 * serialized empty values are hidden.
	 */
	public boolean isInValid(String s) {
		return TextUtils.isEmpty(s) || s.length() <= 0 || s.equalsIgnoreCase("null")
				|| TextUtils.equals("[]", s) || TextUtils.equals("{}", s);
	}
}
