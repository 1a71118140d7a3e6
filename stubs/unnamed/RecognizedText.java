/*
 * Stand-in for ML Kit's recognized-text model (not served for the JVM): the whole text of an image
 * and its blocks in reading order.
 */
package unnamed;

import java.util.List;

public class RecognizedText {
    public final String text;
    public final List<TextBlock> blocks;

    public RecognizedText(String text, List<TextBlock> blocks) {
        this.text = text;
        this.blocks = blocks;
    }
}
