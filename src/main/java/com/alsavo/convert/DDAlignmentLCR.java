/*
 * Maps the strings "left", "center" and "right" to horizontal android.view.Gravity values, falling
 * back to Gravity.LEFT.
 */
package com.alsavo.convert;

import android.text.TextUtils;
import android.view.Gravity;

/**
 * 左对齐 居中 右对齐
 *
 */
public enum DDAlignmentLCR {
    LEFT("left"), CENTER("center"), RIGHT("right");
    private String value;

    DDAlignmentLCR(String value) {
        this.value = value;
    }

    /**
     * TextUtils.equals accepts null, so null yields Gravity.LEFT. Matching is case-sensitive, so
     * "Right" also falls back to Gravity.LEFT.
     */
    public static int getGravityByValueLCR(String value) {
        if (TextUtils.equals(value, LEFT.value)) {
            return Gravity.LEFT;
        } else if (TextUtils.equals(value, CENTER.value)) {
            return Gravity.CENTER;
        } else if (TextUtils.equals(value, RIGHT.value)) {
            return Gravity.RIGHT;
        } else {
            return Gravity.LEFT;
        }
    }
}
