/*
 * The default threading a CameraContext is built with.
 */
package unnamed;

public final class DefaultThreadingConfig implements ThreadingConfig {
}
