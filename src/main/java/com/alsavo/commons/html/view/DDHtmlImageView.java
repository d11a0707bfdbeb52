/*
 * ImageView built for an html img element; it turns on adjustViewBounds so the view resizes to
 * keep the drawable's aspect ratio.
 */
package com.alsavo.commons.html.view;

import android.content.Context;
import android.widget.ImageView;

import com.alsavo.commons.component.DDContentCmpConfig;
import com.alsavo.commons.config.DDModule;

/**
 * html 图片标签（img）的原生控件
 */
public class DDHtmlImageView extends ImageView {

    public DDHtmlImageView(Context context, DDModule module, DDContentCmpConfig cmpConfig) {
        super(context);
        setAdjustViewBounds(true);
    }
}
