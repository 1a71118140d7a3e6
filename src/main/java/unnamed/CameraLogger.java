/*
 * The logger a CameraContext is built with.
 */
package unnamed;

public final class CameraLogger {
}
