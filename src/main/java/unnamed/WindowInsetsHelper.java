/*
 * Installs and forwards window-inset listeners on a View, keeping a compatibility adapter in view
 * tags so that a separate dispatch path can find it. Listener installation, inset consumption
 * against a Rect and manual dispatch all rely on the same tag keys.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import com.ledra.go.dev.preview.R;

public abstract class WindowInsetsHelper {
    public static void setCompatListener(View view, final InsetsListener listener) {
        InsetsListenerAdapter adapter;
        if (listener != null) {
            adapter = new InsetsListenerAdapter(view, listener);
        } else {
            adapter = null;
        }
        // Below API 30 the adapter, or null to clear it, is also stored under its own tag; on API
        // 30 and above that tag is left untouched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            view.setTag(R.id.tag_on_apply_window_listener, adapter);
        }
        // When the compat dispatch tag is present, the platform listener is not replaced, so
        // storing the tag above is the only effect.
        if (view.getTag(R.id.tag_compat_insets_dispatch) != null) {
            return;
        }
        if (adapter != null) {
            view.setOnApplyWindowInsetsListener(adapter);
        } else {
            // Clearing the compat listener falls back to the listener stored under the
            // animation-callback tag, which may itself be null.
            view.setOnApplyWindowInsetsListener((View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback));
        }
    }

    public static InsetsWrapper consumeInsets(View view, InsetsWrapper compatInsets, Rect rect) {
        WindowInsets windowInsets = compatInsets.toWindowInsets();
        if (windowInsets != null) {
            // computeSystemWindowInsets writes the consumed part into rect and returns the
            // remaining insets, which are wrapped again for this view.
            return InsetsWrapper.fromWindowInsets(view, view.computeSystemWindowInsets(windowInsets, rect));
        }
        // Without platform insets there is nothing to consume, so rect is emptied and the input is
        // returned as it was.
        rect.setEmpty();
        return compatInsets;
    }

    public static void dispatchApplyInsets(WindowInsets windowInsets, View view) {
        View.OnApplyWindowInsetsListener onApplyWindowInsetsListener = (View.OnApplyWindowInsetsListener) view.getTag(R.id.tag_window_insets_animation_callback);
        if (onApplyWindowInsetsListener != null) {
            onApplyWindowInsetsListener.onApplyWindowInsets(view, windowInsets);
        }
    }
}
