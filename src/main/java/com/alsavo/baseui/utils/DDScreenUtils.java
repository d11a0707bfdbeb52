/*
 * Holds display metrics read once from the system when the class loads and uses them for
 * conversions: design sizes based on a 320-pixel-wide screen, dp to pixels, colors with an alpha,
 * and the status bar height.
 */
package com.alsavo.baseui.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;

import com.alsavo.base.utils.DDUtil;

/**
 * 屏幕尺寸工具：配置中的尺寸以320宽的屏幕为准，按实际屏幕宽度换算
 */
public class DDScreenUtils {
    public static int WIDTH;
    public static int HEIGHT;
    public static float DENSITY;

    static {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        WIDTH = dm.widthPixels;
        HEIGHT = dm.heightPixels;
        DENSITY = dm.density;
    }

    public static int to320(String size) {
        return to320((float) DDUtil.parseInt(size));
    }

    public static int to320(float size) {
        // Scales and rounds half up. On a 1080-wide screen, 10 becomes 10*1080/320 = 33.75, plus
        // 0.5, truncated to 34.
        return (int) (size * WIDTH / 320f + 0.5f);
    }

    public static int toDip(float dp) {
        return (int) (dp * DENSITY + 0.5f);
    }

    public static int dpToPx(float dp) {
        return toDip(dp);
    }

    /**
     * @param alpha 0~1
     */
    public static int parseColor(String color, float alpha) {
        int c = Color.parseColor(color);
        // alpha is truncated into 0 to 255, so 0.5 gives 127. Color.parseColor throws for an
        // unparsable string.
        return Color.argb((int) (alpha * 255), Color.red(c), Color.green(c), Color.blue(c));
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
