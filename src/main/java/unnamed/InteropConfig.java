/*
 * The interop settings a CameraContext is built with.
 */
package unnamed;

public final class InteropConfig {
}
