/*
 * Kotlin reflection layer: operator check that the function returns Unit.
 */
package unnamed;

public final class uj3 extends p50 {
    public static final uj3 c = new uj3();

    private uj3() {
        super("must return Unit");
    }
}
