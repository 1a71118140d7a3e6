/*
 * Stand-in for ML Kit's recognized-text model (ML Kit is in Google Play services and not served for
 * the JVM): what a block, line and element share, their text, box and corner points in the pixel
 * grid of the upright image.
 */
package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

public class TextComponent {
    private final String text;
    public final Rect boundingBox;
    /** Top-left, top-right, bottom-right, bottom-left. */
    public final Point[] cornerPoints;

    public TextComponent(String text, Rect boundingBox) {
        this.text = text;
        this.boundingBox = boundingBox;
        this.cornerPoints = new Point[] {new Point(boundingBox.left, boundingBox.top), new Point(boundingBox.right, boundingBox.top),
                new Point(boundingBox.right, boundingBox.bottom), new Point(boundingBox.left, boundingBox.bottom)};
    }

    public String getText() {
        return text;
    }
}
