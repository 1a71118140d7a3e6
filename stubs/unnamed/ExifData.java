/*
 * Stand-in for the AndroidX EXIF reader (AndroidX is not served from the registries this build
 * uses): hands on to the platform's android.media.ExifInterface; a file it cannot read has no
 * attributes.
 */
package unnamed;

import android.media.ExifInterface;

import java.io.IOException;

public final class ExifData {
    private ExifInterface exif;

    public ExifData(String path) {
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            exif = null;
        }
    }

    public int getIntAttribute(int defaultValue, String tag) {
        return exif == null ? defaultValue : exif.getAttributeInt(tag, defaultValue);
    }
}
