/*
 * Stand-in for androidx's activity-result registry of an activity (androidx.activity, not served for
 * the JVM): launches an activity-result contract (ActivityResultContract) from the activity and hands the answer back
 * through the contract. The launch is the platform's startIntentSenderForResult. No other screen
 * runs on this host, so the screen behind the IntentSender, put in SCREENS by the stand-in that made
 * the sender, gives the answer; it is delivered on the main thread, as the system delivers results.
 */
package unnamed;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class ActivityResultRegistry {
    /** The screens that answer a launch of their IntentSender. */
    public static final Map<IntentSender, Supplier<Instrumentation.ActivityResult>> SCREENS = new ConcurrentHashMap<>();

    static final int REQUEST_CODE = 1;

    public final Activity activity;

    public ActivityResultRegistry(Activity activity) {
        this.activity = activity;
    }

    /** Launches contract for input; callback gets what the contract reads from the answer. */
    public void launch(ActivityResultContract contract, Serializable input, Consumer<Object> callback) throws IntentSender.SendIntentException {
        Intent intent = contract.createIntent(this, input);
        IntentSenderRequest request = intent.getParcelableExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", IntentSenderRequest.class);
        activity.startIntentSenderForResult(request.intentSender, REQUEST_CODE, request.fillInIntent, request.flagsMask,
                request.flagsValues, 0);
        Supplier<Instrumentation.ActivityResult> screen = SCREENS.remove(request.intentSender);
        new Handler(activity.getMainLooper()).post(() -> {
            // A sender without a screen here is left at once, as canceled.
            Instrumentation.ActivityResult answer = screen != null ? screen.get()
                    : new Instrumentation.ActivityResult(Activity.RESULT_CANCELED, null);
            callback.accept(contract.parseResult(input, answer.getResultCode(), answer.getResultData()));
        });
    }
}
