/*
 * Tag handler for Html.fromHtml whose handleTag does nothing, so any tag Html does not know itself
 * adds no styling or spans. The context and colors passed to the constructor are kept in fields.
 */
package com.alsavo.baseui.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Html.fromHtml 的标签处理：span 的颜色由 Html 自己处理，这里只接住 Html 不认识的标签（不显示）
 */
public class DDHtmlTagHandler implements Html.TagHandler {
    private final Context mContext;
    private final ColorStateList mColors;

    public DDHtmlTagHandler(Context context, ColorStateList colors) {
        mContext = context;
        mColors = colors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
    }
}
