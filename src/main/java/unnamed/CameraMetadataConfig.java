/*
 * The metadata part of a CameraConfig: a value object holding the setting it was built with
 * (CameraConfig builds the default one), equal to another of the same value.
 */
package unnamed;

public final class CameraMetadataConfig {

    public final int value;

    public CameraMetadataConfig(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CameraMetadataConfig && (((CameraMetadataConfig) obj).value == value);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "CameraMetadataConfig(value=" + value + ")";
    }
}
