/*
 * Listens to a CameraSession; handed in by the caller of CameraContext.createSession.
 */
package unnamed;

public interface SessionListener {
}
