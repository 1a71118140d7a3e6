/*
 * The backend part of a CameraConfig: a value object holding the setting it was built with
 * (CameraConfig builds the default one), equal to another of the same value.
 */
package unnamed;

public final class CameraBackendConfig {

    public final int value;

    public CameraBackendConfig(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CameraBackendConfig && (((CameraBackendConfig) obj).value == value);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(value);
    }

    @Override
    public String toString() {
        return "CameraBackendConfig(value=" + value + ")";
    }
}
