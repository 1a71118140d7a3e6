/*
 * Stand-in for ML Kit's completion listener on a recognition (not served for the JVM): kind 1
 * logs how the recognizer's task ended.
 */
package unnamed;

import com.google.mlkit.vision.text.internal.zzn;

import java.util.function.Consumer;

public final class TaskCallback implements Consumer<TaskResult> {
    private final int kind;
    private final zzn recognizer;

    public TaskCallback(int kind, zzn recognizer) {
        this.kind = kind;
        this.recognizer = recognizer;
    }

    @Override
    public void accept(TaskResult task) {
        recognizer.logger.log("task " + kind + (task.h() ? " recognized" : " failed: " + task.f()));
    }
}
