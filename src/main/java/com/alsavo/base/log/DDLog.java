/*
 * Log helpers: d and i join their arguments with no separator into one message, while w and e log
 * a single string under the fixed DDLog tag.
 */
package com.alsavo.base.log;

import android.util.Log;

/**
 * 日志工具：d/i 的多个参数依次拼接成一条日志
 */
public class DDLog {

    public static final String TAG = "DDLog";

    public static void d(String tag, Object... msgs) {
        Log.d(tag, join(msgs));
    }

    public static void i(String tag, Object... msgs) {
        Log.i(tag, join(msgs));
    }

    public static void w(String msg) {
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    private static String join(Object... msgs) {
        StringBuilder sb = new StringBuilder();
        if (msgs != null) {
            for (Object msg : msgs) {
                // An Object[] argument is printed element by element, e.g. "n=" followed by an
                // array of 1 and 2 logs n=[1, 2].
                sb.append(msg instanceof Object[] ? java.util.Arrays.toString((Object[]) msg) : String.valueOf(msg));
            }
        }
        return sb.toString();
    }
}
