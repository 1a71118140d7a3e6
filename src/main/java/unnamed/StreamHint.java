/*
 * The use case of a stream as the camera's numeric value.
 */
package unnamed;

public final class StreamHint {

    public final long value;

    public StreamHint(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StreamHint(value=" + value + ")";
    }
}
