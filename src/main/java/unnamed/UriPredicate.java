/*
 * Something that can tell whether it accepts an image URI, as GstOcrResultHandler's test asks.
 */
package unnamed;

import android.net.Uri;

public interface UriPredicate {
    boolean test(Uri uri);
}
