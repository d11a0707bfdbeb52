/*
 * Color setting that resolves to an int color, a drawable resource, or a rounded background with
 * an optional border.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 颜色配置：aColor 为 #AARRGGBB，color 为 #RRGGBB，alpha 为透明度；drawable 为图片名时使用图片
 */
public class DDColor implements Serializable {
    public String aColor;
    public int alpha;
    public String color;
    public String drawable;
    public boolean isRepeat;

    public int getColor() {
        try {
            // aColor wins over color when both are set. An unparsable or missing value gives
            // transparent, and alpha plays no part here.
            if (!TextUtils.isEmpty(aColor)) {
                return Color.parseColor(aColor);
            }
            if (!TextUtils.isEmpty(color)) {
                return Color.parseColor(color);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return Color.TRANSPARENT;
    }

    public boolean isDrawable() {
        return !TextUtils.isEmpty(drawable);
    }

    public Drawable getDrawable(Context context) {
        if (!TextUtils.isEmpty(drawable)) {
            // The name is cut at the last dot, so bg.png looks up the drawable named bg. A name
            // with no matching resource falls back to the plain color.
            String name = drawable.contains(".") ? drawable.substring(0, drawable.lastIndexOf(".")) : drawable;
            int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            if (id != 0) {
                return context.getResources().getDrawable(id);
            }
        }
        return new ColorDrawable(getColor());
    }

    /**
     * 带边框、圆角的背景（边框宽度、圆角按320宽换算）
     */
    public Drawable getDrawable(Context context, DDColor strokeColor, int strokeWidth, int cornerRadius) {
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setColor(getColor());
        // Radius and stroke width are scaled to the screen, so radius 8 on a 720-wide screen
        // becomes 18. No border is drawn without a stroke color or with a width of zero or less.
        drawable.setCornerRadius(com.alsavo.baseui.utils.DDScreenUtils.to320(cornerRadius));
        if (strokeColor != null && strokeWidth > 0) {
            drawable.setStroke(com.alsavo.baseui.utils.DDScreenUtils.to320(strokeWidth), strokeColor.getColor());
        }
        return drawable;
    }
}
