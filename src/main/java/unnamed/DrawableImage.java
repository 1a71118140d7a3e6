/*
 * Image data held as an Android Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableImage implements ImageData {
    public final Drawable drawable;

    public DrawableImage(Drawable drawable) {
        this.drawable = drawable;
    }
}
