/*
 * Stand-in for androidx's activity-result contract (androidx.activity, not served for the JVM): makes
 * the Intent that a launch for input starts (b) and reads the launched screen's answer (e).
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;

public interface ActivityResultContract {
    Intent b(ActivityResultRegistry context, Serializable input);

    Object e(Serializable input, int resultCode, Intent intent);
}
