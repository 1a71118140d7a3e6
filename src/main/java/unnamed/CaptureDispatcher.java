/*
 * Sends a view event with any value, such as the map {"uri": ...} of a kept photo.
 */
package unnamed;

public interface CaptureDispatcher {
    void dispatch(Object event);
}
