package com.bugtags.library.network.mimecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class Preconditions {

    static void copy(final InputStream source,
                     final OutputStream target,
                     final byte[] buf)
            throws IOException {
        int length;
        while ((length = source.read(buf)) != -1) {
            target.write(buf, 0, length);
        }
    }

    /**
     * Checks the Object is not null, if it is throws an IllegalStateException
     *
     * @param o Object to check
     * @param message error message
     */
    static void checkNotNull(Object o, String message) {
        if (o == null) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Checks string is not null and not blank, empty string
     *
     * @param s string to check
     * @param message error message
     **/
    static void checkNotBlank(String s, String message) {
        checkNotNull(s, message);
        if ("".equals(s.trim())) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Checks object is null, if it is not throws an IllegalStateException
     *
     * @param o Object to check
     * @param message error message
     */
    static void checkNull(Object o, String message) {
        if (o != null) {
            throw new IllegalStateException(message);
        }
    }

}
