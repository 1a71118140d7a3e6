/*
 * The feature flags a CameraContext is built with.
 */
package unnamed;

public final class FeatureFlags {
}
