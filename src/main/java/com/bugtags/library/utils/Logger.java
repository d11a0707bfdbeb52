/*
 * Static wrappers over android.util.Log that drop every message while the shared enabled flag is
 * false. The object-based methods use the caller's simple class name as the tag; the others take
 * an explicit tag.
 */
package com.bugtags.library.utils;

import android.util.Log;

public final class Logger {
    public static boolean enabled = true;

    public static void debug(Object obj, String msg) {
        if (enabled) {
            // The obj argument must not be null, because getClass is called on it to build the
            // tag.
            Log.i(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void log(Object obj, String msg) {
        debug(obj, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(Object obj, String msg) {
        if (enabled) {
            Log.w(obj.getClass().getSimpleName(), msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
