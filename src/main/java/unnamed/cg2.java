/*
 * Kotlin reflection layer: operator checks on where the function is declared.
 */
package unnamed;

public final class cg2 extends p50 {
    public static final cg2 d = new cg2("must be a member function");
    public static final cg2 e = new cg2("must be a member or an extension function");

    private cg2(final String description) {
        super(description);
    }
}
