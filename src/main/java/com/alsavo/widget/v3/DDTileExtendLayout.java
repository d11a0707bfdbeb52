/*
 * A RelativeLayout subclass with only the two standard constructors, so it lays out children
 * exactly as RelativeLayout does.
 */
package com.alsavo.widget.v3;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class DDTileExtendLayout extends RelativeLayout {
    public DDTileExtendLayout(Context context) {
        super(context);
    }

    public DDTileExtendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
