/*
 * Closes resources while swallowing checked exceptions, and copies one stream into another in 1 KB
 * chunks, flushing the output but closing neither stream.
 */
package com.fenvetix.foundation.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    /**
     * Runtime exceptions are rethrown, including the NullPointerException from a null argument.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        }
        catch (RuntimeException rethrown) {
            throw rethrown;
        }
        catch (Exception ignored) {
        }
    }

    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] buffer = new byte[1024];
        int len;
        while ((len = is.read(buffer)) != -1) {
            os.write(buffer, 0, len);
        }
        os.flush();
    }
}
