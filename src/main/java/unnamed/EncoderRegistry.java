/*
 * The value encoders; FALLBACK takes the values that no other encoder takes.
 */
package unnamed;

public final class EncoderRegistry {
    public static final FallbackEncoder FALLBACK = new FallbackEncoder();

    private EncoderRegistry() {
    }
}
