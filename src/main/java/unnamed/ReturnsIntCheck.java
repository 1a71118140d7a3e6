/*
 * Kotlin reflection layer: operator check that the function returns Int.
 */
package unnamed;

public final class ReturnsIntCheck extends OperatorCheck {
    public static final ReturnsIntCheck INSTANCE = new ReturnsIntCheck();

    private ReturnsIntCheck() {
        super("must return Int");
    }
}
