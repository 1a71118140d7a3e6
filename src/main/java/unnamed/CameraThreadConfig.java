/*
 * The threads a CameraConfig is built with, handed in by its caller.
 */
package unnamed;

public final class CameraThreadConfig {
}
