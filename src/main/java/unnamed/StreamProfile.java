/*
 * The use hint of a stream as the camera's numeric value.
 */
package unnamed;

public final class StreamProfile {

    public final long value;

    public StreamProfile(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StreamProfile(value=" + value + ")";
    }
}
