/*
 * Stand-in for ML Kit's document scanner client and its Google Play services scanner screen (not
 * served for the JVM). getStartScanIntent prepares a scan: a real IntentSender (of a PendingIntent)
 * whose screen, once launched, answers with the pages it was given: the image files named, comma
 * separated, by the system property documentScanner.pages, copied into the app's cache dir where
 * the scanner keeps its pages. Without pages the user leaves the screen: the scan is canceled.
 */
package com.google.mlkit.vision.documentscanner;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import unnamed.ActivityResultRegistry;

public final class GmsDocumentScanner {
    public IntentSender getStartScanIntent(Activity activity) {
        Intent screen = new Intent("com.google.mlkit.vision.documentscanner.SCAN").setPackage(activity.getPackageName());
        IntentSender sender = PendingIntent.getActivity(activity, 0, screen, PendingIntent.FLAG_IMMUTABLE).getIntentSender();
        ActivityResultRegistry.SCREENS.put(sender, () -> answer(activity));
        return sender;
    }

    /** The screen's answer: OK with the pages, or canceled when none are given. */
    static Instrumentation.ActivityResult answer(Context context) {
        String pages = System.getProperty("documentScanner.pages", "");
        if (pages.isEmpty()) {
            return new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        try {
            for (String page : pages.split(",")) {
                File copy = new File(context.getCacheDir(), "scan-" + (uris.size() + 1) + "-" + new File(page).getName());
                Files.copy(Paths.get(page), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                uris.add(Uri.fromFile(copy));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new Instrumentation.ActivityResult(Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(GmsDocumentScanningResult.EXTRA_PAGES, uris));
    }
}
