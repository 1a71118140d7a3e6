/*
 * A detector's raw output: the detected text, its parts and the metadata that came with it.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class DetectionOutput {
    public final String content;
    public final List parts;
    public final Map metadata;

    public DetectionOutput(String content, List parts, Map metadata) {
        this.content = content;
        this.parts = parts;
        this.metadata = metadata;
    }
}
