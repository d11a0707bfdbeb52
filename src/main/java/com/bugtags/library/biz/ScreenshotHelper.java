/*
 * Saves the current Activity's window as a JPEG file. getFilePath creates the directory and
 * returns a file name built from the current time. capture draws the root view into a bitmap and
 * compresses it to the given path.
 */
package com.bugtags.library.biz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bugtags.library.utils.Logger;
import com.bugtags.library.utils.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * desc   : 截取当前Activity的画面，存为文件
 */
public class ScreenshotHelper {

    public static String getFilePath(String dir) {
        new File(dir).mkdirs();
        return String.format("%s/%d.jpg", dir, System.currentTimeMillis());
    }

    public static void capture(Activity activity, String filePath) {
        View root = activity.getWindow().getDecorView().getRootView();
        // Each side is at least 1 because createBitmap rejects a zero width or height, as for a
        // view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (Exception e) {
            Logger.debug("ScreenshotHelper", "capture failed: " + e);
        } finally {
            // Runs even when writing fails, which capture logs rather than throws. The bitmap is
            // recycled here and cannot be used afterwards.
            StreamUtils.closeQuietly(out);
            bitmap.recycle();
        }
    }
}
