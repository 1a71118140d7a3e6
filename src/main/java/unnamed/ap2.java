/*
 * Handles an error with an extra value.
 */
package unnamed;

public interface ap2 {
    void a(Object error, Object extra);
}
