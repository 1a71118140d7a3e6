/*
 * Wraps a view's platform WindowInsets so that listeners see one insets type on every API level.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsWrapper {
    private final WindowInsets insets;

    private InsetsWrapper(WindowInsets insets) {
        this.insets = insets;
    }

    /** Wraps insets as the view received them. */
    public static InsetsWrapper fromWindowInsets(View view, WindowInsets insets) {
        return new InsetsWrapper(insets);
    }

    /** The platform insets, or null when there are none. */
    public WindowInsets toWindowInsets() {
        return insets;
    }
}
