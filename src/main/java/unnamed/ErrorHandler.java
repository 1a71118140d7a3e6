/*
 * Handles an error with an extra value.
 */
package unnamed;

public interface ErrorHandler {
    void handle(Object error, Object extra);
}
