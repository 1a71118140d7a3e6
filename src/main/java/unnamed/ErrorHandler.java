/*
 * Handles an error with an extra value.
 */
package unnamed;

public interface ErrorHandler {
    void a(Object error, Object extra);
}
