/*
 * The configuration of a CameraSession, handed to CameraContext.createSession.
 */
package unnamed;

public final class SessionConfig {
}
