/*
 * Stand-in for ML Kit's recognized-text model (not served for the JVM): one word of a line.
 */
package unnamed;

import android.graphics.Rect;

public class TextElement extends TextComponent {
    public TextElement(String text, Rect boundingBox) {
        super(text, boundingBox);
    }
}
