/*
 * The mirror mode of a stream as the camera's numeric value.
 */
package unnamed;

public final class StreamSetting {

    public final long value;

    public StreamSetting(long value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "StreamSetting(value=" + value + ")";
    }
}
