/*
 * Kotlin reflection layer: operator check that the function returns Boolean.
 */
package unnamed;

public final class sj3 extends p50 {
    public static final sj3 c = new sj3();

    private sj3() {
        super("must return Boolean");
    }
}
