/*
 * Defines four shadow corner directions with integer codes 0 to 3. It adds an int lookup that
 * falls back to SHADOW_LEFT_TOP and predicates that test a raw code against one direction.
 */
package com.alsavo.convert;

public enum DDShadowDirection {
    SHADOW_LEFT_TOP(0), SHADOW_RIGHT_TOP(1), SHADOW_LEFT_BOTTOM(2), SHADOW_RIGHT_BOTTOM(
            3);
    private int value;

    DDShadowDirection(int value) {
        this.value = value;
    }

    /**
     * Any code outside 0 to 3 gives SHADOW_LEFT_TOP, unlike the built-in valueOf(String), which
     * throws on an unknown name.
     */
    public static DDShadowDirection valueOf(int value) {
        if (value == SHADOW_LEFT_TOP.value) {
            return DDShadowDirection.SHADOW_LEFT_TOP;
        } else if (value == SHADOW_RIGHT_TOP.value) {
            return DDShadowDirection.SHADOW_RIGHT_TOP;
        } else if (value == SHADOW_LEFT_BOTTOM.value) {
            return DDShadowDirection.SHADOW_LEFT_BOTTOM;
        } else if (value == SHADOW_RIGHT_BOTTOM.value) {
            return DDShadowDirection.SHADOW_RIGHT_BOTTOM;
        } else {
            return DDShadowDirection.SHADOW_LEFT_TOP;
        }
    }

    /**
     * These predicates compare the raw code only and apply no fallback. So for 7, isShadowLeftTop
     * returns false even though valueOf(7) returns SHADOW_LEFT_TOP.
     */
    public static boolean isShadowLeftTop(int value) {
        return value == SHADOW_LEFT_TOP.value;
    }

    public static boolean isShadowRightTop(int value) {
        return value == SHADOW_RIGHT_TOP.value;
    }

    public static boolean isShadowLeftBottom(int value) {
        return value == SHADOW_LEFT_BOTTOM.value;
    }

    public static boolean isShadowRightBottom(int value) {
        return value == SHADOW_RIGHT_BOTTOM.value;
    }
}
