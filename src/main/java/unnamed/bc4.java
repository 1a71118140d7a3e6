/*
 * Kotlin reflection layer: operator checks for no or a single value parameter.
 */
package unnamed;

public final class bc4 extends p50 {
    public static final bc4 d = new bc4("must have no value parameters");
    public static final bc4 e = new bc4("must have a single value parameter");

    private bc4(final String description) {
        super(description);
    }
}
