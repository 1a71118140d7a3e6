/*
 * The default event sink a CameraContext is built with.
 */
package unnamed;

public final class DefaultEventSink implements EventSink {
}
