/*
 * Caches the screen size in pixels in static fields. The fields stay 0 until update is first
 * called, and each call overwrites them with the context's current display metrics.
 */
package com.bugtags.library.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {
    public static float screenWidth;
    public static float screenHeight;

    /** 屏幕尺寸（像素），启动和横竖屏切换时更新 */
    public static void update(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
}
