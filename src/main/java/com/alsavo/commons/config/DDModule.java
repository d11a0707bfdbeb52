/*
 * Serializable module entry with id, name, UI settings and menu appearance; its getters turn the
 * optional colour fields into a drawable or colour, with a fallback when a field is null.
 */
package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.alsavo.base.context.DDApplication;

import java.io.Serializable;

/**
 * 模块配置
 */
public class DDModule implements Serializable {
    public String id;
    public String name;
    public String ui;
    public String uiType;
    public String uiPaddingBottom;
    /** 菜单中的图标、文字颜色和背景 */
    public DDColor icon;
    public DDColor textColor;
    public DDColor bg;
    /** 不在主菜单中显示 */
    public boolean hide;

    public Drawable getIconDrawable(Context context) {
        return icon == null ? null : icon.getDrawable(context);
    }

    public int getTextColor() {
        // A missing textColor falls back to white.
        return textColor == null ? Color.WHITE : textColor.getColor();
    }

    public Drawable getBackgroundColor() {
        // Uses the application from DDApplication instead of a caller's context, so it takes no
        // argument; null when bg is unset.
        return bg == null ? null : bg.getDrawable(DDApplication.getApp());
    }
}
