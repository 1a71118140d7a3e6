/*
 * Stand-in for ML Kit's recognized-text model (not served for the JVM): a block of lines.
 */
package unnamed;

import android.graphics.Rect;

import java.util.ArrayList;

public class TextBlock extends TextComponent {
    public final ArrayList<TextLine> lines;

    public TextBlock(String text, Rect boundingBox, ArrayList<TextLine> lines) {
        super(text, boundingBox);
        this.lines = lines;
    }
}
