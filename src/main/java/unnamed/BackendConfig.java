/*
 * The camera backend settings a CameraContext is built with.
 */
package unnamed;

public final class BackendConfig {
}
