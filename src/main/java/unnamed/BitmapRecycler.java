/*
 * A completion listener of GstOcrResultHandler's chain: kind 2 (the only kind in use) recycles the
 * prepared bitmap once the chain is done with it.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.function.Consumer;

public final class BitmapRecycler implements Consumer<TaskResult> {
    private final int kind;
    private final Object target;

    public BitmapRecycler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(TaskResult task) {
        ((Bitmap) target).recycle();
    }
}
