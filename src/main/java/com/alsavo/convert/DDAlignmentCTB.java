/*
 * Maps the integer alignment codes 0, 1 and 2 either to the CENTER, TOP and BOTTOM constants or
 * straight to the matching android.view.Gravity value. Any other code falls back to CENTER.
 */
package com.alsavo.convert;

import android.view.Gravity;

/**
 * 顶部 垂直居中 底部对齐
 *
 */
public enum DDAlignmentCTB {
    CENTER(0), TOP(1), BOTTOM(2);
    private int value;

    DDAlignmentCTB(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String) with an int lookup. An unknown code such as 5 gives
     * CENTER instead of an exception.
     */
    public static DDAlignmentCTB valueOf(int value) {
        if (value == CENTER.value) {
            return DDAlignmentCTB.CENTER;
        } else if (value == TOP.value) {
            return DDAlignmentCTB.TOP;
        } else if (value == BOTTOM.value) {
            return DDAlignmentCTB.BOTTOM;
        }
        return DDAlignmentCTB.CENTER;
    }

    /**
     * Works on the raw code without going through the enum. For example, 2 gives Gravity.BOTTOM
     * and -1 gives Gravity.CENTER.
     */
    public static int getGravityByValueTCB(int value) {
        if (value == CENTER.value) {
            return Gravity.CENTER;
        } else if (value == TOP.value) {
            return Gravity.TOP;
        } else if (value == BOTTOM.value) {
            return Gravity.BOTTOM;
        } else {
            return Gravity.CENTER;
        }
    }
}
