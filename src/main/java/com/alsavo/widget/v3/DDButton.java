/*
 * Button subclass whose setters take DDColor and DDMargins values and turn dp sizes into pixels
 * through to320, which calls dpToPx. dpToPx scales by the application's display metrics, raises
 * any result in (0, 1] to 1 and truncates the rest. setValue and isInValid work together: text
 * judged empty hides the button, and any other text is shown, optionally with a background fill
 * behind the glyphs.
 */
package com.alsavo.widget.v3;

import static com.alsavo.utils.v3.DDWidgetUtils.to320;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alsavo.base.log.MLog;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;

public class DDButton extends Button {

	public DDButton(Context context) {
		super(context);
	}

	public DDButton(Context context, AttributeSet attrs) {
		// Passing buttonStyle as the default style attribute keeps the platform button look for
		// views inflated from XML.
		super(context, attrs, android.R.attr.buttonStyle);
	}

	@Override
	public void setBackground(Drawable background) {
		// setBackground(Drawable) only exists from API 16, so older devices fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			super.setBackground(background);
		} else {
			super.setBackgroundDrawable(background);
		}
	}

	public void setTextSizeSp(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setTextColor(DDColor color) {
		if (color != null)
			setTextColor(color.getColor());
	}

	public void setVisibility(boolean isVisibility) {
		// False maps to GONE rather than INVISIBLE, so a hidden button also gives up its layout
		// space.
		if (isVisibility) {
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}
	}

	public void setGone() {
		setVisibility(View.GONE);
	}

	public void setEllipsizeEnd() {
		setEllipsize(TextUtils.TruncateAt.END);
	}

	public void setTextLine(int lineNum) {
		// One line uses setSingleLine with horizontal scrolling; any other count only caps the
		// lines with setMaxLines.
		if (lineNum == 1) {
			setSingleLine();
			setHorizontallyScrolling(true);
		} else {
			setMaxLines(lineNum);
		}
	}

	@Override
	public void setIncludeFontPadding(boolean includepad) {
		super.setIncludeFontPadding(includepad);
	}

	public void setLineSpacing(float LineSpacing) {
		// The value is extra spacing in pixels, and the 1.0 multiplier keeps the font's own line
		// height.
		this.setLineSpacing(LineSpacing, 1.0f);
	}

	public void setMargin(DDMargins margins) {
		if (margins != null) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
			// When no params are attached yet, a WRAP_CONTENT pair is wrapped so the margins have
			// somewhere to live.
			if (lp == null) {
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				lp = new ViewGroup.MarginLayoutParams(params);
			}
			// Each side is converted from dp, e.g. 8 dp at density 2.0 gives 16 px.
			lp.setMargins(to320(this, margins.left),
					to320(this, margins.top),
					to320(this, margins.right),
					to320(this, margins.bottom));
			setLayoutParams(lp);
		}
	}

	public void setPadding(DDMargins padding) {
		if (padding != null) {
			setPadding(to320(this, padding.left),
					to320(this, padding.top),
					to320(this, padding.right),
					to320(this, padding.bottom));
		}
	}

	public void setBackground(DDColor color) {
		if (color != null)
			setBackgroundColor(color.getColor());
	}

	public void setTextAlign(int textAlignment) {
		// Only 1 and 2 are mapped; every other value, including 0, aligns left.
		if (1 == textAlignment) {
			setGravity(Gravity.CENTER);
		} else if (2 == textAlignment) {
			setGravity(Gravity.RIGHT);
		} else {
			setGravity(Gravity.LEFT);
		}
	}

	public void setBold(boolean bold) {
		TextPaint tp = getPaint();
		// The paint is emboldened artificially, and the typeface itself is left unchanged.
		tp.setFakeBoldText(bold);
	}

	public void setShadow(DDColor shadowColor, float shadowRadius, float hOffset, float vOffset, int shadowDirection) {
		if (shadowColor != null) {
			int _shadowColor = shadowColor.getColor();
			// The radius is converted and then capped at 25 px, e.g. 20 dp at density 2.0 gives
			// 40, which becomes 25.
			float _shadowRadius = ((to320(this, shadowRadius) > 25) ? 25 : to320(this, shadowRadius)) * 1.0f;
			float _hOffset = to320(this, hOffset) * 1.0f;
			float _vOffset = to320(this, vOffset) * 1.0f;
			TextPaint paint = getPaint();
			// Positive offsets move the shadow right and down, so 0 is up-left, 1 up-right, 2
			// down-left and 3 down-right. Other values leave the paint unchanged.
			if (shadowDirection == 0) {
				paint.setShadowLayer(_shadowRadius, -_hOffset, -_vOffset, _shadowColor);
			} else if (1 == shadowDirection) {
				paint.setShadowLayer(_shadowRadius, _hOffset, -_vOffset, _shadowColor);
			} else if (2 == shadowDirection) {
				paint.setShadowLayer(_shadowRadius, -_hOffset, _vOffset, _shadowColor);
			} else if (3 == shadowDirection) {
				paint.setShadowLayer(_shadowRadius, _hOffset, _vOffset, _shadowColor);
			}
			// Changing the paint does not redraw the view by itself.
			invalidate();
		}
	}

	public void setValue(String text) {
		setValue(text, null);
	}

	public void setValue(String text, DDColor textFillColor) {
		// An INVISIBLE button stays INVISIBLE. Otherwise invalid text collapses the button to
		// GONE.
		if (isInValid(text)) {
			if (getVisibility() != View.INVISIBLE)
				setVisibility(View.GONE);
		} else {
			// The fill is applied only when it is visible (alpha above 0). The span covers the
			// whole trimmed text, while the plain branch keeps the text untrimmed.
			if (textFillColor != null && textFillColor.getAlpha() > 0) {
				SpannableString msp = new SpannableString(text.trim());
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

	public boolean isInValid(String s) {
		// Empty text, the word null in any case, and the literals [] or {} all count as invalid.
		return TextUtils.isEmpty(s) || s.length() <= 0 || s.equalsIgnoreCase("null")
				|| TextUtils.equals("[]", s) || TextUtils.equals("{}", s);
	}
}
