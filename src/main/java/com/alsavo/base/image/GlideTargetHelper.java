/*
 * Keeps per-view boolean flags in a SparseArray that is stored as a View tag under a resource id
 * and created the first time any flag is read or written. A flag that was never set reads as
 * false, and nothing here clears a flag once it is true.
 */
package com.alsavo.base.image;

import android.util.SparseArray;
import android.view.View;

import com.alsavo.base.R;

public class GlideTargetHelper {
    private final static int KEY_REPEAT = 1;
    private final static int KEY_BG_ON_IMAGEVIEW = 2;
    private static final int TAG_EXTRA_DATA = R.id.glide_provider_extra_data;

    /**
     * Even a read attaches an empty map to the view if none exists yet.
     */
    public static boolean isRepeat(View view) {
        SparseArray<Object> map = findExtraMap(view);
        return (boolean) map.get(KEY_REPEAT, false);
    }

    public static void setRepeat(View view) {
        putExtraData(view, KEY_REPEAT, true);
    }

    /**
     * 标记图片作为背景加载到ImageView上
     */
    public static void setBgOnImageView(View view) {
        putExtraData(view, KEY_BG_ON_IMAGEVIEW, true);
    }

    /**
     * 查询当前View的图片是否作为背景加载
     */
    public static boolean isBgOnImageView(View view) {
        SparseArray<Object> map = findExtraMap(view);
        return (boolean) map.get(KEY_BG_ON_IMAGEVIEW, false);
    }

    private static void putExtraData(View target, int key, Object value) {
        SparseArray<Object> map = findExtraMap(target);
        map.put(key, value);
    }

    private static SparseArray<Object> findExtraMap(View target) {
        SparseArray<Object> data;
        // The map is created only once and stored on the view, so later puts and gets all use that
        // same instance.
        if (target.getTag(TAG_EXTRA_DATA) != null) {
            data = (SparseArray<Object>) target.getTag(TAG_EXTRA_DATA);
        } else {
            data = new SparseArray<>();
            target.setTag(TAG_EXTRA_DATA, data);
        }
        return data;
    }

}
