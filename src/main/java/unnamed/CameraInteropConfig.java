/*
 * The interop settings a CameraConfig is built with, handed in by its caller.
 */
package unnamed;

public final class CameraInteropConfig {
}
