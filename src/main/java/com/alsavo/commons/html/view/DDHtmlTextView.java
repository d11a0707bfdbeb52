/*
 * TextView built for html heading, strong and b elements; each instance is set to the default bold
 * typeface at construction.
 */
package com.alsavo.commons.html.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.alsavo.commons.component.DDContentCmpConfig;
import com.alsavo.commons.config.DDModule;

/**
 * html 文字标签（h1/h2/h3/strong/b）的原生控件
 */
public class DDHtmlTextView extends TextView {

    public DDHtmlTextView(Context context, DDModule module, DDContentCmpConfig cmpConfig) {
        super(context);
        setTypeface(Typeface.DEFAULT_BOLD);
    }
}
