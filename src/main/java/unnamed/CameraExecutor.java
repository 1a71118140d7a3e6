/*
 * The camera executor a CameraContext is built with.
 */
package unnamed;

public final class CameraExecutor {
}
