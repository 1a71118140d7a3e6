/*
 * Stand-in for androidx's activity-result contract (androidx.activity, not served for the JVM): makes
 * the Intent that a launch for input starts (createIntent) and reads the launched screen's answer
 * (parseResult).
 */
package unnamed;

import android.content.Intent;

import java.io.Serializable;

public interface ActivityResultContract {
    Intent createIntent(ActivityResultRegistry context, Serializable input);

    Object parseResult(Serializable input, int resultCode, Intent intent);
}
