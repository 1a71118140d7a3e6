/*
 * The dynamic range profile of a stream as the camera's numeric value.
 */
package unnamed;

public final class StreamOption {

    public final long value;

    public StreamOption(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StreamOption(value=" + value + ")";
    }
}
