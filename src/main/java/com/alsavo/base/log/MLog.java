/*
 * Log helpers that fill numbered placeholders: log and logt replace %0, %1 and so on with the
 * matching argument, while the others log a plain string.
 */
package com.alsavo.base.log;

import android.util.Log;

/**
 * 日志工具：log/logt 的格式串用 %0、%1 ... 依次代入参数
 */
public class MLog {

    public static final String TAG = "MLog";

    public static void log(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void logt(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void logW(String msg) {
        Log.w(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, msg);
    }

    static String format(String format, Object... args) {
        String s = String.valueOf(format);
        if (args != null) {
            // Replaces from the highest index down so %1 can't eat the start of %10: with eleven
            // arguments, %10 is filled before %1 is searched for.
            for (int i = args.length - 1; i >= 0; i--) {
                s = s.replace("%" + i, String.valueOf(args[i]));
            }
        }
        return s;
    }
}
