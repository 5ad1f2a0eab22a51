/*
 * Reads everything at a URL into memory; the call blocks, so run it off the main thread.
 */
package streams;

import java.net.URL;

import kotlin.io.TextStreamsKt;

public final class StreamUtils {
    public static byte[] readBytes(URL url) {
        return TextStreamsKt.readBytes(url);
    }
}
