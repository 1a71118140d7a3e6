/*
 * Holds v, the enum verifier that TuningOptions' message info names for its enum field.
 */
package unnamed;

public final class EnumVerifier {
    public static final EnumVerifier INSTANCE = new EnumVerifier();

    private EnumVerifier() {
    }
}
