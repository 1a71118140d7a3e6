/*
 * The metadata settings a CameraContext is built with.
 */
package unnamed;

public final class MetadataConfig {
}
