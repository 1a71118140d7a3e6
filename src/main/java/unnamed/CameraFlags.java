/*
 * The feature flags of a CameraConfig. CameraConfig builds them with no flag set, so all
 * instances are equal.
 */
package unnamed;

public final class CameraFlags {

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CameraFlags;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return "CameraFlags()";
    }
}
