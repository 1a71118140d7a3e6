/*
 * The text encodings the project uses; record files, hashes and size limits count UTF-8 bytes.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class Encodings {
    private Encodings() {
    }

    public static final Charset UTF8 = StandardCharsets.UTF_8;
}
