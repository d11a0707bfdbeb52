/*
 * Closes a Closeable without error by delegating to StreamUtils.closeQuietly.
 */
package com.bugtags.library.utils;

import java.io.Closeable;

public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        StreamUtils.closeQuietly(closeable);
    }
}
