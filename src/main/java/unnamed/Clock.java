/*
 * The clock a CameraContext hands to the sessions it creates.
 */
package unnamed;

public final class Clock {
}
