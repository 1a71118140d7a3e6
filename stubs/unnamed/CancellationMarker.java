/*
 * Stand-in for ML Kit's cancellation token (not served for the JVM): handed to each recognition
 * call; nothing here cancels one.
 */
package unnamed;

public final class CancellationMarker {
}
