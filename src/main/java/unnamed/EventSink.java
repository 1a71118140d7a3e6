/*
 * Receives the events of a CameraContext.
 */
package unnamed;

public interface EventSink {
}
