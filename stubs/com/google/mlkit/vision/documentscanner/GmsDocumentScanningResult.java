/*
 * Stand-in for ML Kit's document scanning result (Google Play services, not served for the JVM):
 * the scanned pages, read from the scanner screen's result Intent.
 */
package com.google.mlkit.vision.documentscanner;

import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public final class GmsDocumentScanningResult {
    /** The result Intent's extra that lists the pages' image URIs in order. */
    static final String EXTRA_PAGES = "com.google.mlkit.vision.documentscanner.extra.PAGES";

    private final List<Page> pages;

    private GmsDocumentScanningResult(List<Page> pages) {
        this.pages = pages;
    }

    /** The result in data, or null when data holds none. */
    public static GmsDocumentScanningResult fromActivityResultIntent(Intent data) {
        ArrayList<Uri> uris = data == null ? null : data.getParcelableArrayListExtra(EXTRA_PAGES, Uri.class);
        if (uris == null) {
            return null;
        }
        List<Page> pages = new ArrayList<>();
        for (Uri uri : uris) {
            pages.add(new Page(uri));
        }
        return new GmsDocumentScanningResult(pages);
    }

    public List<Page> getPages() {
        return pages;
    }

    /** One scanned page. */
    public static final class Page {
        private final Uri imageUri;

        Page(Uri imageUri) {
            this.imageUri = imageUri;
        }

        public Uri getImageUri() {
            return imageUri;
        }
    }
}
