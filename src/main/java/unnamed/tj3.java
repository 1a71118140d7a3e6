/*
 * Kotlin reflection layer: operator check that the function returns Int.
 */
package unnamed;

public final class tj3 extends p50 {
    public static final tj3 c = new tj3();

    private tj3() {
        super("must return Int");
    }
}
