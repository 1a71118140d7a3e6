/*
 * Receives a view's window insets in their wrapped form and returns the insets left over.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    InsetsWrapper onApplyWindowInsets(View view, InsetsWrapper insets);
}
