/*
 * Turns decoded image data into a Drawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableSource {
    /** A Drawable for the image, or null when it cannot make one. */
    Drawable toDrawable(ImageData image);

    /** True for the images that toDrawable converts. */
    boolean canHandle(ImageData image);
}
