/*
 * Debounces clicks using one static timestamp shared by every caller.
 */
package com.alsavo.base.utils;

public class DDTimeUtils {
    private static long sLastClickTime;

    public static boolean isFastDoubleClick(int intervalTime) {
        long time = System.currentTimeMillis();
        long timeD = time - sLastClickTime;
        boolean isFastDouble = true;
        // For example, with interval 500, a last click at 1000 and now at 1300, the gap is 300, so
        // the click is fast and the timestamp stays at 1000.
        if (0 < timeD && timeD < intervalTime) {

        } else {
            sLastClickTime = time;
            isFastDouble = false;
        }
        return isFastDouble;
    }

}
