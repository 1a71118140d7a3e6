/*
 * A view event as the view holds it: invoking it with a value sends the event.
 */
package unnamed;

public interface CaptureCallback<T> {
    void invoke(T value);
}
