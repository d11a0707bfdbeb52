/*
 * Adds nothing to the widget.v3 DDImageView it extends. Both constructors pass straight through,
 * so it can be used under this package name.
 */
package com.alsavo.baseui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 与 com.alsavo.widget.v3.DDImageView 相同
 */
public class DDImageView extends com.alsavo.widget.v3.DDImageView {
    public DDImageView(Context context) {
        super(context);
    }

    public DDImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
