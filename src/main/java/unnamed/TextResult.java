/*
 * A text result as handed on: the text, its parts, its metadata and a closing string.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class TextResult {
    public final String content;
    public final List parts;
    public final Map metadata;
    public final String suffix;

    public TextResult(String content, List parts, Map metadata, String suffix) {
        this.content = content;
        this.parts = parts;
        this.metadata = metadata;
        this.suffix = suffix;
    }
}
