/*
 * Applies an old DDText text configuration to the widget.v3 text view. A null configuration leaves
 * the view unchanged.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.alsavo.commons.config.DDText;

/**
 * com.alsavo.widget.v3.DDTextView，可按旧的文字配置 DDText 设置样式
 */
public class DDTextView extends com.alsavo.widget.v3.DDTextView {
    public DDTextView(Context context) {
        super(context);
    }

    public DDTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按文字配置设置 显示、字号、颜色、行数、粗体
     */
    public void init(DDText textConfig) {
        if (textConfig == null) {
            return;
        }
        setVisibility(textConfig.isVisiable);
        // A size of zero or less, or a missing color, leaves the current value in place.
        if (textConfig.textSize > 0) {
            setTextSizeSp(textConfig.textSize);
        }
        if (textConfig.textColor != null) {
            setTextColor(textConfig.textColor.getColor());
        }
        setTextLine(textConfig.lineNum);
        // Bold is applied only when the flag is explicitly true. Otherwise the current typeface is
        // kept rather than reset.
        if (Boolean.TRUE.equals(textConfig.bold)) {
            setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
