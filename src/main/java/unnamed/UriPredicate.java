/*
 * Something that can tell whether it accepts an image URI, as GstOcrResultHandler's apply_3 asks.
 */
package unnamed;

import android.net.Uri;

public interface UriPredicate {
    boolean a(Uri uri);
}
