/*
 * A registry that CameraContext creates when it is built.
 */
package unnamed;

public final class Registry {
}
