/*
 * A TextView whose setters take the app's DDColor, DDMargins and alignment values and pass sizes
 * through DDWidgetUtils.to320 before applying them. setValue is the content entry point: text
 * judged invalid hides the view, and valid text is shown, optionally with a background highlight
 * across the trimmed text. The setters taking DDColor or DDMargins ignore null and leave the
 * current state unchanged.
 */
package com.alsavo.widget.v3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavo.base.log.MLog;
import com.alsavo.commons.v3.attribute.DDColor;
import com.alsavo.commons.v3.attribute.DDMargins;
import com.alsavo.convert.DDAlignmentLCR;
import com.alsavo.convert.DDShadowDirection;
import com.alsavo.utils.v3.DDWidgetUtils;

public class DDTextView extends TextView {
    public DDTextView(Context context) {
        super(context);
    }

    public DDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public DDTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextSizeSp(float size) {
        // Size is read as scale-independent pixels, so it follows the user's font-size setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setTextColor(DDColor textColor) {
        if (textColor != null) {
            setTextColor(textColor.getColor());
        }
    }

    /**
     * false uses GONE rather than INVISIBLE, so the view also gives up its layout space.
     */
    public void setVisibility(boolean visibility) {
        if (visibility) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setGone() {
        setVisibility(GONE);
    }

    public void setEllipsizeEnd() {
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextLine(int line) {
        // Zero or negative counts are ignored and keep the current limit. One line switches to
        // single-line mode, and any larger count only caps the height, so 3 shows at most three
        // lines.
        if (line > 0) {
            if (line == 1) {
                // 设置单行显示
                setSingleLine();
                // 设置超宽度时自动滚动
                setHorizontallyScrolling(true);
            } else {
                setMaxLines(line);
            }
        }
    }


    /**
     * Font padding is always turned off, removing the extra space reserved above and below the
     * glyphs.
     */
    public void setIncludeFontPadding() {
        setIncludeFontPadding(false);
    }

    public void setLineSpacing(float LineSpacing) {
        // The value is extra spacing in pixels with a multiplier of 1, so each line's height is
        // the font's normal height plus LineSpacing.
        setLineSpacing(LineSpacing, 1);
    }

    public void setMargin(DDMargins margin) {
        if (margin != null) {
            // The view must already hold MarginLayoutParams from its parent; otherwise the cast or
            // the setMargins call fails.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.setMargins(DDWidgetUtils.to320(this, margin.left),
                    DDWidgetUtils.to320(this, margin.top),
                    DDWidgetUtils.to320(this, margin.right),
                    DDWidgetUtils.to320(this, margin.bottom));
            setLayoutParams(lp);
        }
    }

    public void setPadding(DDMargins padding) {
        if (padding != null) {
            setPadding(DDWidgetUtils.to320(this, padding.left),
                    DDWidgetUtils.to320(this, padding.top),
                    DDWidgetUtils.to320(this, padding.right),
                    DDWidgetUtils.to320(this, padding.bottom));
        }
    }

    public void setBackground(DDColor bakcGround) {
        if (bakcGround != null) {
            setBackgroundColor(bakcGround.getColor());
        }
    }

    public void setTextAlign(String textAlignment) {
        setGravity(DDAlignmentLCR.getGravityByValueLCR(textAlignment));
    }

    public void setBold(boolean bold) {
        TextPaint tp = getPaint();
        // Bold is drawn by the paint instead of by a bold typeface, so it also works for fonts
        // without a bold face. It shows on the next draw.
        tp.setFakeBoldText(bold);
    }

    public void setShadow(DDColor shadowColor, float shadowRadius, float hOffset, float vOffset, int shadowDirection) {
        if (shadowColor != null) {
            int _shadowColor = shadowColor.getColor();
            // the shadow radius is capped at 25
            float _shadowRadius = DDWidgetUtils.to320(this, shadowRadius) > 25f ? 25f : DDWidgetUtils.to320(this, shadowRadius);
            // Offsets are converted as magnitudes; the direction check below supplies their signs.
            float _hOffset = DDWidgetUtils.to320(this, hOffset);
            float _vOffset = DDWidgetUtils.to320(this, vOffset);
            TextPaint paint = getPaint();
            // Left negates x and top negates y: with converted offsets 4 and 2, left-top gives dx
            // -4, dy -2. A direction matching none of the four sets no layer, so any earlier
            // shadow stays.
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


    public void setValue(String value) {
        setValue(value, null);
    }

    public void setValue(String value, DDColor fillColor) {
        // Invalid text hides the view with GONE unless it is already INVISIBLE, so a view made
        // invisible keeps its layout space. The old text stays set.
        if (isInValid(value)) {
            if (getVisibility() != View.INVISIBLE) {
                setVisibility(View.GONE);
            }
        } else {
            // A fully transparent fill takes the plain path. Only the spanned path trims the text;
            // the plain path sets it untrimmed.
            if (fillColor != null && fillColor.getAlpha() > 0) {
                SpannableString msp = new SpannableString(value.trim());
                // If attaching the span fails, the error is logged and the text is still set
                // without the highlight.
                try {
                    msp.setSpan(new BackgroundColorSpan(fillColor.getColor()),
                            0, msp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    MLog.logE("ddtextview textView-extendValue-BackgroundColorSpan error");
                }
                setText(msp);
            } else {
                setText(value);
            }
            // Valid text makes the view VISIBLE, undoing an earlier GONE or INVISIBLE.
            setVisibility(View.VISIBLE);
        }
    }

    public boolean isInValid(String value) {
        // Null, empty, "null" in any letter case, and exactly "[]" or "{}" count as invalid.
        // Whitespace-only text such as " " passes, and so does "[ ]".
        return TextUtils.isEmpty(value) || value.length() <= 0 || value.equalsIgnoreCase("null")
                || TextUtils.equals("[]", value) || TextUtils.equals("{}", value);
    }

}
