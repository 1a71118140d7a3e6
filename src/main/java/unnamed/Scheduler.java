/*
 * The scheduler a CameraContext is built with.
 */
package unnamed;

public final class Scheduler {
}
