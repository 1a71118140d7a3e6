/*
 * Recognizes the text of camera frames and photos for the receipt camera view, through the same
 * recognizer as the rest of the recognition path.
 */
package unnamed;

import com.google.mlkit.vision.common.InputImage;

public final class TextScanner {
    private TextScanner() {
    }

    /** The pending recognition of image; see MlKitBridgeUtil.processImage. */
    @SuppressWarnings("unchecked")
    public static TaskResult<RecognizedText> recognize(InputImage image) {
        return MlKitBridgeUtil.processImage(image);
    }
}
