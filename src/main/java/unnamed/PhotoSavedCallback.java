/*
 * Receives the outcome of the camera view's photo request. A saved photo is recognized, and its
 * text goes to PhotoRetentionCheck, which keeps or deletes the file; a photo that could not be
 * saved or read counts as a failed attempt of the capture with this generation.
 */
package unnamed;

import android.util.Log;

import com.google.mlkit.vision.common.InputImage;

import expo.modules.ledraocr.ReceiptCameraView;

import java.io.File;
import java.util.Set;

public final class PhotoSavedCallback implements CaptureUseCase.OnSaved {
    public final int generation;
    public final ReceiptCameraView view;
    public final File file;
    /** The tokens of the steady frames that triggered the photo. */
    public final Set<String> words;

    public PhotoSavedCallback(int generation, ReceiptCameraView view, File file, Set<String> words) {
        this.generation = generation;
        this.view = view;
        this.file = file;
        this.words = words;
    }

    @Override
    public void saved(File saved) {
        InputImage image;
        try {
            image = InputImage.fromFilePath(view.getContext(), android.net.Uri.fromFile(saved));
        } catch (Exception e) {
            failed(e);
            return;
        }
        PhotoRetentionCheck check = new PhotoRetentionCheck(generation, view, saved, words);
        TextScanner.recognize(image)
                .addOnSuccessListener(view.getMain(), check::invoke)
                .addOnFailureListener(view.getMain(), this::failed);
    }

    @Override
    public void failed(Exception error) {
        Log.w("AutoScanCamera", "photo failed", error);
        file.delete();
        view.failed(generation, "capture");
    }
}
