/*
 * The outcome of a document scan: canceled, or the scanner's result with its pages.
 */
package unnamed;

import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

public final class DocumentScanResult {
    public final boolean canceled;
    public final GmsDocumentScanningResult result;

    public DocumentScanResult(boolean canceled, GmsDocumentScanningResult result) {
        this.canceled = canceled;
        this.result = result;
    }
}
