/*
 * One rescan step of GstOcrResultHandler's chain: once the previous step has given its result map,
 * recognizes a horizontal strip of the prepared bitmap and merges the strip's lines into that map.
 * kind 0 takes the strip as (top, height), kind 1 as (top, bottom). The bitmap is ratio times the
 * file's pixel grid, so the strip's boxes are scaled back by ratio and shifted down by its top. A
 * failed step passes its failure on.
 */
package unnamed;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

import java.util.Map;

public final class StripRescanStep implements TaskContinuation {
    private final Bitmap bitmap;
    private final int top;
    private final int end;
    private final float ratio;
    private final int kind;

    public StripRescanStep(Bitmap bitmap, int top, int end, float ratio, int kind) {
        this.bitmap = bitmap;
        this.top = top;
        this.end = end;
        this.ratio = ratio;
        this.kind = kind;
    }

    @Override
    public Object a(Task task) {
        if (!task.h()) {
            return task;
        }
        Map previous = (Map) task.g();
        int height = kind == 0 ? end : end - top;
        Bitmap strip = Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), height);
        int marginTop = MlKitBridgeUtil.scaleCoordinate(ratio, top);
        return MlKitBridgeUtil.processImage(InputImage.fromBitmap(strip, 0)).continueWithTask(rescan -> {
            if (!rescan.h()) {
                return rescan;
            }
            TaskResult merged = new TaskResult();
            merged.setResult(MlKitBridgeUtil.mergeSpatialLines(previous,
                    MlKitBridgeUtil.toResultMap((RecognizedText) rescan.g(), ratio, marginTop)));
            return merged;
        });
    }
}
