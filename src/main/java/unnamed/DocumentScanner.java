/*
 * The document scanner: the ML Kit scanner client and the scan it prepares, whose IntentSender
 * (preparation.intentSender) DocumentScannerContract launches.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanner;

public final class DocumentScanner {
    public final GmsDocumentScanner client;
    public final Preparation preparation = new Preparation();

    public DocumentScanner(GmsDocumentScanner client) {
        this.client = client;
    }

    /** Prepares a scan from activity: the client makes the IntentSender that starts the scanner. */
    public void prepare(Activity activity) {
        preparation.intentSender = client.getStartScanIntent(activity);
    }

    /** A scan being prepared: intentSender stays null until the client has made the IntentSender. */
    public static final class Preparation {
        public IntentSender intentSender;
    }
}
