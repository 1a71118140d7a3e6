/*
 * Makes the sessions of a CameraContext.
 */
package unnamed;

public interface SessionFactory {
}
