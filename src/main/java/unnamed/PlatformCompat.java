/*
 * The platform API compatibility layer a CameraContext is built with.
 */
package unnamed;

public final class PlatformCompat {
}
