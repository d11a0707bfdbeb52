/*
 * Closes a Closeable if it is non-null and swallows any exception the close throws.
 */
package com.bugtags.library.utils;

import java.io.Closeable;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignore) {
            }
        }
    }
}
