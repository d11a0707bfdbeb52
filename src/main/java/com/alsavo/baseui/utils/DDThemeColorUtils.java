/*
 * Picks a theme color by falling back from the module's background, to the menu background in
 * DDConfig, to a fixed opaque dark gray.
 */
package com.alsavo.baseui.utils;

import android.content.Context;
import android.graphics.Color;

import com.alsavo.baseui.actionbar.DDActionBar;
import com.alsavo.commons.config.DDConfig;
import com.alsavo.commons.config.DDModule;

/**
 * 主题色：模块的背景色，未配置时为菜单背景色
 */
public class DDThemeColorUtils {
    private static final int DEFAULT_COLOR = Color.parseColor("#FF2B2B2B");

    public static int getThemeColor(DDModule module) {
        if (module != null && module.bg != null) {
            return module.bg.getColor();
        }
        if (DDConfig.menu != null && DDConfig.menu.bg != null) {
            return DDConfig.menu.bg.getColor();
        }
        return DEFAULT_COLOR;
    }

    /**
     * 导航栏背景为主题色
     */
    public static void setNavbarBg(Context mContext, DDActionBar actionBar) {
        // Passes no module, so the bar always takes the menu color or the default.
        actionBar.setBackgroundColor(getThemeColor(null));
    }
}
