/*
 * The threading a CameraContext runs with.
 */
package unnamed;

public interface ThreadingConfig {
}
