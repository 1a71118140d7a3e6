/*
 * A callback for numbered events tied to a host object, plus a finish signal.
 */
package unnamed;

public interface EventListener {
    void onFinished();

    void onEvent(int id, Object host);
}
