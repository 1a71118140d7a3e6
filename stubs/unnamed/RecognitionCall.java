/*
 * Stand-in for ML Kit's recognition call (not served for the JVM): runs the recognizer's task on
 * one image.
 */
package unnamed;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.internal.zzn;

import java.util.concurrent.Callable;

public final class RecognitionCall implements Callable<RecognizedText> {
    private final zzn recognizer;
    private final InputImage image;

    public RecognitionCall(zzn recognizer, InputImage image) {
        this.recognizer = recognizer;
        this.image = image;
    }

    @Override
    public RecognizedText call() throws Exception {
        return recognizer.y.run(image);
    }
}
