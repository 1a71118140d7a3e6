/*
 * Holds v, the enum verifier that TuningOptions' message info names for its enum field.
 */
package unnamed;

public final class nm4 {
    public static final nm4 v = new nm4();

    private nm4() {
    }
}
