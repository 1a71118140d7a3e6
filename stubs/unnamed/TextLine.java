/*
 * Stand-in for ML Kit's recognized-text model (not served for the JVM): one line of a block with
 * its words, its confidence (0 to 1) and its angle in degrees.
 */
package unnamed;

import android.graphics.Rect;

import java.util.List;

public class TextLine extends TextComponent {
    public final float confidence;
    public final float angle;
    public final List<TextElement> elements;

    public TextLine(String text, Rect boundingBox, float confidence, float angle, List<TextElement> elements) {
        super(text, boundingBox);
        this.confidence = confidence;
        this.angle = angle;
        this.elements = elements;
    }
}
