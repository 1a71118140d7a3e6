/*
 * Installs an InsetsListener as a view's platform listener: each platform dispatch is wrapped,
 * handed to the listener, and what the listener returns goes back to the platform.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class InsetsListenerAdapter implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsListener listener;

    public InsetsListenerAdapter(View view, InsetsListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        return listener.onApplyWindowInsets(v, InsetsWrapper.fromWindowInsets(v, insets)).toWindowInsets();
    }
}
